/*
 * Targets the viewInfo action for one student and reads the answer into ViewInfoResult. The
 * student id is set through setStudentId after construction.
 */
package com.pelnoren.student.business.common.request;

import android.content.Context;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.student.business.common.model.ViewInfoResult;

public class ViewInfoRequest extends BaseRequest<ViewInfoResult> {
    public ViewInfoRequest(Context context) {
        super(context, ApiUrls.weSchoolActionUrl.concat("viewInfo"), ViewInfoResult.class);
    }

    public void setStudentId(String studentId) {
        putParam("studentId", studentId);
    }
}
