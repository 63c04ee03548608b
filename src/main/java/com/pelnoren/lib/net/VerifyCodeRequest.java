/*
 * BaseRequest preset with the verify-code URL and with listeners that map the result onto
 * Callback. Typical use is new VerifyCodeRequest(context, callback).setPhone(phone,
 * type).execute(). A failure toasts the code's message before calling onFailed. Calling either
 * set-listener method later replaces this wiring and bypasses the callback.
 */
package com.pelnoren.lib.net;

import android.content.Context;

import com.lib.base.util.ToastUtil;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.pelnoren.lib.model.respond.BaseRespond;

/**
 * function:请求服务器向手机发送验证码
 */
public class VerifyCodeRequest extends BaseRequest<BaseRespond> {
    public interface Callback {
        void onSent();

        void onFailed();
    }

    public VerifyCodeRequest(Context context, final Callback callback) {
        super(context, ApiUrls.weSchoolActionUrl.concat("sendVerifyCode"), BaseRespond.class);
        setOnSuccessListener(new OnSuccessListener<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond response) {
                callback.onSent();
            }
        });
        setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showShort(ErrorCodeMessages.getErrorMessage(code));
                callback.onFailed();
            }
        });
    }

    /**
     * Returns this for chaining. Both values are sent as form parameters and must be set before
     * execute.
     */
    public VerifyCodeRequest setPhone(String phone, String type) {
        putParam("phone", phone);
        putParam("type", type);
        return this;
    }
}
