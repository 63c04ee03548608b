package com.pelnoren.student.business.common.activity;

import com.lib.base.app.view.BaseActivity;

/**
 * 功能列表：评价教练
 */
public class ForceCommentActivity extends BaseActivity {
}
