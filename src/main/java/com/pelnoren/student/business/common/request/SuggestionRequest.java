/*
 * Posts a complaint or suggestion to the suggest action and reads the answer into StudentResult.
 * setParams supplies all three parameters in one call, so none can be left out.
 */
package com.pelnoren.student.business.common.request;

import android.content.Context;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.student.business.common.model.StudentResult;

/**
 * function:提交投诉建议
 */
public class SuggestionRequest extends BaseRequest<StudentResult> {
    public SuggestionRequest(Context context) {
        super(context, ApiUrls.weSchoolActionUrl.concat("suggest"), StudentResult.class);
    }

    public void setParams(String studentId, String content, boolean anonymous) {
        putParam("studentId", studentId);
        putParam("content", content);
        // The flag is sent as text. For example, a real-name submission sends "0", as
        // MainActivityTest checks against what the server recorded.
        putParam("anonymous", anonymous ? "1" : "0");
    }
}
