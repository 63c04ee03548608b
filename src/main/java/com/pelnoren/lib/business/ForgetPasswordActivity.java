package com.pelnoren.lib.business;

import com.lib.base.app.view.BaseActivity;

/**
 * function:忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
}
