/*
 * Reads and writes strings in the private "app" preferences file through AppUtil.context.
 * LoginManager stores loginName here and ModifyPasswordRequest reads it back.
 */
package com.lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * function:本地保存的键值
 */
public class PrefsUtil {
    private static SharedPreferences prefs() {
        return AppUtil.context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, but the next getString sees the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }
}
