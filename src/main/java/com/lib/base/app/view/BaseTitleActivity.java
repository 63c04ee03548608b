/*
 * Calls initContent right after the base onCreate, so subclasses build their views there, after
 * any EventBus registration.
 */
package com.lib.base.app.view;

import android.os.Bundle;

/**
 * function:带标题栏的页面，内容在 initContent 中创建
 */
public class BaseTitleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
    }
}
