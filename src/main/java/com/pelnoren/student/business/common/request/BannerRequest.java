/*
 * Targets the banners action under ApiUrls.weSchoolActionUrl and names BannerInfoResult as the
 * answer type. setStudentId adds the one parameter, so it must be called before the request goes
 * out.
 */
package com.pelnoren.student.business.common.request;

import android.content.Context;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.student.business.common.model.BannerInfoResult;

public class BannerRequest extends BaseRequest<BannerInfoResult> {
    public BannerRequest(Context context) {
        super(context, ApiUrls.weSchoolActionUrl.concat("banners"), BannerInfoResult.class);
    }

    public void setStudentId(String studentId) {
        putParam("studentId", studentId);
    }
}
