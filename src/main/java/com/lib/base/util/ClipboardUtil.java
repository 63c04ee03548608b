/*
 * Puts text on the system clipboard as an unlabelled plain-text clip, using the global
 * AppUtil.context, so it works only after the Application has set it.
 */
package com.lib.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppUtil.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
