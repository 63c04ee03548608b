/*
 * Builds the password-change POST for the logged-in account. loginName is read from preferences,
 * which LoginManager fills on success, so before any login it is sent as an empty string.
 * setPasswords must run before execute, and the fields go out in the order loginName, oldPassword,
 * newPassword.
 */
package com.pelnoren.lib.request;

import android.content.Context;

import com.lib.base.util.PrefsUtil;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.net.BaseRequest;

/**
 * function:修改当前登录账号的密码；flags 为 0 时是学员账号，否则是教练账号
 */
public class ModifyPasswordRequest extends BaseRequest<BaseRespond> {
    public ModifyPasswordRequest(Context context, int flags) {
        super(context, (flags == 0 ? ApiUrls.weSchoolActionUrl : ApiUrls.coachActionUrl).concat("modifyPassword"),
                BaseRespond.class);
        putParam("loginName", PrefsUtil.getString("loginName"));
    }

    public void setPasswords(String oldPassword, String newPassword) {
        putParam("oldPassword", oldPassword);
        putParam("newPassword", newPassword);
    }
}
