/*
 * Lazily created singleton that asks the server for the newest version of an app type and compares
 * it with the installed versionName. It also downloads the installer into the cache directory.
 * checkVersion stores appType, which startDownload later uses to build the download URL, so a
 * check must come first on the same instance. Check results go to the OnCheckListener, and a
 * finished download posts a DownLoad_App_Finish event carrying the File.
 */
package com.pelnoren.lib.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.ab.util.AppInfoUtil;
import com.lib.base.util.ToastUtil;
import com.lib.custom.event.AppEvent;
import com.lib.custom.event.AppEventType;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.lib.net.OnFailureListener;
import com.pelnoren.lib.net.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * function:检查新版本，下载安装包（完成后发送 DownLoad_App_Finish 事件）
 */
public class VersionManager {
    public interface OnCheckListener {
        void onError(String message);

        void onResult(boolean isNeedUpdate, VersionInfoRespond info);
    }

    /**
     * Shared by getInstance until release clears it. The next getInstance then builds a fresh
     * instance with showProgress back to true and no appType.
     */
    private static VersionManager instance;

    private String appType;
    private boolean showProgress = true;

    public static VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    public static boolean isSameType(String type, String otherType) {
        // A null first argument never matches, even when both arguments are null.
        return type != null && type.equals(otherType);
    }

    public void checkVersion(final Activity activity, String appType, final OnCheckListener listener) {
        this.appType = appType;
        BaseRequest<VersionInfoRespond> request = new BaseRequest<>(activity,
                ApiUrls.interfaceBaseUrl.concat("versionAction!newest"), VersionInfoRespond.class);
        request.putParam("appType", appType);
        // No loading dialog is shown for the check; only the listener hears the result.
        request.setShowLoading(false);
        request.setOnSuccessListener(new OnSuccessListener<VersionInfoRespond>() {
            @Override
            public void onSuccess(VersionInfoRespond info) {
                String current = AppInfoUtil.getPackageInfo(activity).versionName;
                // The installed versionName is read only after the server answers with code "0".
                listener.onResult(isNewer(info.getVersion(), current), info);
            }
        });
        request.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                listener.onError(ErrorCodeMessages.getErrorMessage(code));
            }
        });
        request.execute();
    }

    /** 按数字逐段比较，已安装版本名 "_" 之后的部分不参与比较 */
    private static boolean isNewer(String version, String current) {
        // Each server segment must parse as an int. Tracing "2.1.0" against "2.0.5_beta": the
        // installed name becomes [2,0,5], segment 0 ties, and segment 1 gives 1 > 0, so the result
        // is true.
        String[] parts = version.split("\\.");
        String[] currentParts = current.split("_")[0].split("\\.");
        for (int i = 0; i < parts.length; i++) {
            int part = Integer.parseInt(parts[i]);
            // A missing installed segment counts as 0. So "2.0.1" against "2.0" is newer, while
            // "2.0" against "2.0.1" ties on every server segment and returns false.
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            if (part != currentPart) {
                return part > currentPart;
            }
        }
        return false;
    }

    /** 安装包下载地址，也是关于页面二维码的内容 */
    public static String getDownloadUrl(String appType) {
        return ApiUrls.mobileBaseUrl.concat("download?appType=").concat(appType);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void startDownload(Context context) {
        final ProgressDialog dialog = showProgress ? ProgressDialog.show(context, null, "正在下载…") : null;
        // Applies the same host substitution as API calls. appType must already be set by
        // checkVersion, because concat rejects null.
        final String url = BaseRequest.resolveUrl(getDownloadUrl(appType));
        // The file name is fixed, so each download overwrites the previous installer.
        final File file = new File(context.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloaded = false;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    downloaded = true;
                } catch (Exception e) {
                    // 下载失败，在主线程提示
                }
                // Copied into a final local so that the main-thread Runnable can read it.
                final boolean finished = downloaded;
                // UI work is posted to the main looper. The dialog is dismissed before either the
                // event or the failure toast.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (finished) {
                            EventBus.getDefault().post(new AppEvent(AppEventType.DownLoad_App_Finish, file));
                        } else {
                            ToastUtil.showShort("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    public void release() {
        // Only clears the static reference; a download already running still completes and posts
        // its event.
        instance = null;
    }
}
