/*
 * Holds the process-wide Context that StudentAPP.onCreate sets, which ToastUtil, PrefsUtil and
 * ClipboardUtil all read. It also has helpers to open the dialer and to end the current process by
 * its own pid.
 */
package com.lib.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

/**
 * function:应用级工具：全局 Context、拨号、结束应用
 */
public class AppUtil {
    /** 由 Application 在启动时设置 */
    public static Context context;

    public static void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void killApp(String packageName) {
        Process.killProcess(Process.myPid());
    }
}
