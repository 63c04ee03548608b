package com.pelnoren.student.business.common.activity;

import com.lib.base.app.view.BaseActivity;

/**
 * 功能列表：选择驾校
 */
public class SchoolListActivity extends BaseActivity {
}
