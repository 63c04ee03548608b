/*
 * Fixed-style title view with centred white 18sp text on a solid background and 32 pixels of
 * padding above and below. BaseActivity places it above each page's content.
 */
package com.lib.base.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * function:页面顶部标题栏
 */
public class TitleBar extends TextView {
    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 32, 0, 32);
        setTextSize(18);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#1976D2"));
    }

    public void setTitleText(String text) {
        setText(text);
    }
}
