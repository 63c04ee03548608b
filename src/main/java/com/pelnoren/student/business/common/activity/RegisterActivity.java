package com.pelnoren.student.business.common.activity;

import com.lib.base.app.view.BaseActivity;

/**
 * 功能列表：注册
 */
public class RegisterActivity extends BaseActivity {
}
