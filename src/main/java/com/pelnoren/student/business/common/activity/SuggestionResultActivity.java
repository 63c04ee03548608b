package com.pelnoren.student.business.common.activity;

import com.lib.base.app.view.BaseActivity;

/**
 * 功能列表：投诉建议提交结果
 */
public class SuggestionResultActivity extends BaseActivity {
}
