/*
 * Sends the login request and keeps the parsed response in a static field shared by all instances.
 * It reports the outcome as a Login_Success or Login_Failure AppEvent on the default EventBus. The
 * generic respond class lets an app parse its own LoginInfoRespond subclass, which
 * StudentAPP.getLoginInfo later casts back. continueLogin reposts the stored result without a new
 * request.
 */
package com.pelnoren.lib.manager;

import android.content.Context;

import com.lib.base.util.PrefsUtil;
import com.lib.base.util.ToastUtil;
import com.lib.custom.event.AppEvent;
import com.lib.custom.event.AppEventType;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.pelnoren.lib.model.respond.LoginInfoRespond;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.lib.net.OnFailureListener;
import com.pelnoren.lib.net.OnSuccessListener;

import de.greenrobot.event.EventBus;

/**
 * function:登录，保存登录信息，以 Login_Success / Login_Failure 事件通知结果
 */
public class LoginManager<T extends LoginInfoRespond> {
    /**
     * Set only by a successful login and cleared by clearLoginInfo; it is null before any login.
     */
    private static LoginInfoRespond loginInfo;

    private final Class<T> respondClass;

    public LoginManager(Class<T> respondClass) {
        this.respondClass = respondClass;
    }

    public static LoginInfoRespond getLoginInfo() {
        return loginInfo;
    }

    public static void clearLoginInfo() {
        loginInfo = null;
    }

    public void login(Context context, final String loginName, final String password, String verifyCode) {
        BaseRequest<T> request = new BaseRequest<T>(context, ApiUrls.weSchoolActionUrl.concat("login"), respondClass);
        request.putParam("loginName", loginName);
        request.putParam("password", password);
        request.putParam("verifyCode", verifyCode);
        request.setOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T response) {
                loginInfo = response;
                // loginName is kept in preferences so that ModifyPasswordRequest can send it
                // without the caller passing it.
                PrefsUtil.putString("loginName", loginName);
                EventBus.getDefault().post(new AppEvent(AppEventType.Login_Success, response));
            }
        });
        request.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showShort(ErrorCodeMessages.getErrorMessage(code));
                // The failure event carries the code string, which BaseRequest sets to "-1" when
                // no response could be read.
                EventBus.getDefault().post(new AppEvent(AppEventType.Login_Failure, code));
            }
        });
        request.execute();
    }

    /** 继续登录后的流程；checkVersion 为 false 时不再检查版本 */
    public void continueLogin(boolean checkVersion, Context context) {
        // Requires an earlier successful login, because loginInfo is dereferenced here. The same
        // stored object is changed, so later getLoginInfo calls also see appVersionInfo as null.
        if (!checkVersion) {
            loginInfo.appVersionInfo = null;
        }
        EventBus.getDefault().post(new AppEvent(AppEventType.Login_Success, loginInfo));
    }
}
