/*
 * Shows short or long toasts through the global AppUtil.context, so callers need no Activity but
 * the Application must already have started.
 */
package com.lib.base.util;

import android.widget.Toast;

public class ToastUtil {
    public static void showShort(String text) {
        Toast.makeText(AppUtil.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(AppUtil.context, text, Toast.LENGTH_LONG).show();
    }
}
