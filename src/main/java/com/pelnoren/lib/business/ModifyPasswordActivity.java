/*
 * Change-password screen. It validates the old, new and confirmation fields in turn and sends a
 * ModifyPasswordRequest. On success it clears the stored password preference and closes. The
 * Intent's flags serve two purposes: they pick the confirm button's style and are passed into the
 * request.
 */
package com.pelnoren.lib.business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnoren.lib.R;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.request.ModifyPasswordRequest;
import com.pelnoren.lib.net.OnSuccessListener;
import com.lib.base.app.view.BaseTitleActivity;
import com.lib.base.util.CheckUtil;
import com.lib.base.util.PrefsUtil;
import com.lib.base.util.ValidateUtil;
import com.lib.base.util.ToastUtil;

/**
 * function:修改密码
 */

public class ModifyPasswordActivity extends BaseTitleActivity implements
        View.OnClickListener {
    private int buttonStyle;
    private TextView confirmButton;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    @Override
    protected void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.activity_modify_password);
        initViews();
    }

    private void initViews() {
        // The flags value is reused later as the request's second constructor argument.
        buttonStyle = getIntent().getFlags();
        getTitleBar().setTitleText("修改密码");

        confirmButton = findViewById(R.id.tv_confirm_modify);
        confirmButton.setOnClickListener(this);

        oldPasswordEdit = findViewById(R.id.et_oldPassword);

        newPasswordEdit = findViewById(R.id.et_newPassword1);

        confirmPasswordEdit = findViewById(R.id.et_newPassword2);

        // Intent 的 flags 决定按钮样式
        if (buttonStyle == 0) {
            confirmButton
                    .setBackgroundResource(R.drawable.btn_f_bg_selector);
            confirmButton.setTextColor(getResources().getColorStateList(
                    R.color.btn_f_text_selector));
        } else {
            confirmButton
                    .setBackgroundResource(R.drawable.btn_g_bg_selector);
            confirmButton.setTextColor(getResources().getColorStateList(
                    R.color.btn_g_text_selector));
        }

    }

    /**
     * Stops at the first failing field, in the order old, new, confirm, then the match check. Each
     * value is trimmed and first passed to checkPassword with a range of 6 to 16. If that returns
     * false, the method returns false without setting a field error. The hasText and length checks
     * after it run only once checkPassword has accepted the value.
     */
    private boolean validateInputs() {
        String oldpassword = oldPasswordEdit.getText().toString().trim();
        if (!ValidateUtil.checkPassword(oldpassword, 6, 16)) {
            return false;
        }

        if (!CheckUtil.hasText(oldpassword)) {
            oldPasswordEdit.setError("旧密码未填写");
            return false;
        }
        if (oldpassword.length() < 6) {
            oldPasswordEdit.setError("旧密码至少6位");
            return false;
        }

        String newpassword = newPasswordEdit.getText().toString().trim();
        if (!ValidateUtil.checkPassword(newpassword, 6, 16)) {
            return false;
        }

        if (!CheckUtil.hasText(newpassword)) {
            newPasswordEdit.setError("新密码未填写");
            return false;
        }
        if (newpassword.length() < 6) {
            newPasswordEdit.setError("新密码至少为6位");
            return false;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString()
                .trim();
        if (!ValidateUtil.checkPassword(confirmPassword, 6, 16)) {
            return false;
        }

        if (!CheckUtil.hasText(confirmPassword)) {
            confirmPasswordEdit.setError("确认密码未填写");
            return false;
        }
        if (confirmPassword.length() < 6) {
            confirmPasswordEdit.setError("确认密码至少6位");
            return false;
        }

        // Compares trimmed values, so "abc123 " and "abc123" count as equal.
        if (!newpassword.equals(confirmPassword)) {
            confirmPasswordEdit.setError("两次密码不一致");
            return false;
        }
        return true;
    }

    public void changePassword(String oldPassword, final String newPassword) {
        // Built with buttonStyle, the raw Intent flags. The loading indicator is disabled.
        final ModifyPasswordRequest request = new ModifyPasswordRequest(
                this, buttonStyle);
        request.setPasswords(oldPassword, newPassword);
        request.setShowLoading(false);

        // Only a success listener is attached. Nothing in this class reacts to a failed request,
        // and the page stays open.
        request.setOnSuccessListener(new OnSuccessListener<BaseRespond>() {

            @Override
            public void onSuccess(BaseRespond response) {
                ToastUtil.showShort("密码修改成功");
                // This runs before finish, so the preference is already empty when the page
                // closes.
                PrefsUtil.putString("password", ""); // 不在本地保留明文密码
                finish();
            }

        });

        request.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_modify) {
            if (validateInputs()) {
                // Re-reads and trims the field text rather than reusing the values validateInputs
                // checked. The result is the same unless the text changes in between.
                changePassword(oldPasswordEdit.getText().toString().trim(),
                        newPasswordEdit.getText().toString().trim());
            }
        }
    }

}
