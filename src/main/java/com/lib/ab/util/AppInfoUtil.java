/*
 * Looks up the running app's own PackageInfo with no extra flags. The checked lookup failure
 * becomes an unchecked IllegalStateException, so callers such as VersionManager need no try block.
 */
package com.lib.ab.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * function:应用包信息
 */
public class AppInfoUtil {
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
