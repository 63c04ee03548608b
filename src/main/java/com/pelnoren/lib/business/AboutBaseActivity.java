/*
 * Base screen for an "about this app" page. onCreate reads the appType extra, inflates the layout,
 * finds the views and shows the QR code. It then runs the subclass QR setup, starts an
 * asynchronous version check and wires the click handlers. Subclasses supply the app name, QR or
 * download URL and sharing behaviour. The update row becomes visible only when the version check
 * reports a newer version. Clicking update hands off to VersionManager's download.
 */
package com.pelnoren.lib.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoren.lib.R;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.lib.manager.VersionManager;
import com.lib.ab.util.AppInfoUtil;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ClipboardUtil;
import com.lib.base.util.QrCodeUtil;
import com.lib.base.util.ToastUtil;

/**
 * function:关于页面
 */

public abstract class AboutBaseActivity extends BaseActivity
        implements View.OnClickListener {
    protected TextView versionInfoView;
    protected TextView updateHintView;
    protected TextView updateView;
    protected TextView scanDescView;

    protected LinearLayout appUpdateLayout;
    protected LinearLayout shareLayout;
    protected LinearLayout shareToMessageLayout;
    protected LinearLayout copyLinkLayout;

    protected ImageView qrCodeView;

    /**
     * Passed to the version check so the server can identify which app is asking.
     */
    protected String appType;

    /**
     * 创建页面Intent
     */
    public static Intent createIntent(Activity activity, Class<? extends AboutBaseActivity> destAboutActivityClass, String appType) {
        // Stores appType under the same key that onCreate reads back.
        Intent intent = new Intent(activity, destAboutActivityClass);
        intent.putExtra("appType", appType);
        return intent;
    }

    @Override
    protected boolean useDefaultSetting() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_app);

        // getExtras() is dereferenced directly, so starting this activity without any extras, for
        // example not through createIntent, throws NullPointerException.
        appType = getIntent().getExtras().getString("appType");

        initAll();
        bindClickListeners();
    }

    /**
     * initViews must come first, because the version callback later touches appUpdateLayout and
     * the click binding needs the found views.
     */
    private void initAll() {
        initViews();
        initQrCode();
        checkVersion();
    }

    private void initViews() {
        getTitleBar().setTitleText(getString(R.string.about_title) + getAppName());

        versionInfoView = findViewById(R.id.tv_version_info);
        updateView = findViewById(R.id.tv_update);
        scanDescView = findViewById(R.id.tv_scan_des);
        updateHintView = findViewById(R.id.tv_update_hint);

        appUpdateLayout = findViewById(R.id.ll_app_update);
        shareLayout = findViewById(R.id.ll_share);
        shareToMessageLayout = findViewById(R.id.ll_share_to_message);
        copyLinkLayout = findViewById(R.id.ll_copy_link);

        scanDescView.setText(getString(R.string.about_scan_download) + getAppName() + "app");

        // 内网测试服务器时额外显示服务器地址
        if (!"http://host.example/".contains("192.168.8.201:8080")) {
            versionInfoView.setText(getAppName() + " V ".concat(getVersionName()));
        } else {
            versionInfoView.setText(getAppName() + " V ".concat(getVersionName()).concat("\n").concat("http://host.example/"));
        }
        qrCodeView = findViewById(R.id.iv_qr);
        // When the subclass returns null, a toast is shown and the QR image stays empty.
        if (getQrCodeUrl() != null) {
            QrCodeUtil.showQrCode(qrCodeView, getQrCodeUrl());
        } else {
            ToastUtil.showShort(getString(R.string.about_generate_code_error));
        }
    }

    protected String getVersionName() {
        // Keeps the text before the first underscore, so "2.3.1_beta" becomes "2.3.1". A name
        // without an underscore is returned whole.
        return AppInfoUtil.getPackageInfo(this).versionName.split("_")[0];
    }

    private void checkVersion() {
        VersionManager.getInstance().checkVersion(this, appType, new VersionManager.OnCheckListener() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onResult(boolean haveNewVersion, VersionInfoRespond versionInfo) {
                // This branch only ever shows the row; a false result never hides it.
                if (haveNewVersion) {
                    setAppUpdateVisible(true);
                }
            }
        });
    }

    private void setAppUpdateVisible(boolean isUpdate) {
        if (!isUpdate) {
            appUpdateLayout.setVisibility(View.GONE);
        } else {
            appUpdateLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        shareLayout.setOnClickListener(this);
        shareToMessageLayout.setOnClickListener(this);
        copyLinkLayout.setOnClickListener(this);
        updateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_share) {
            // Sharing runs the QR share and then the link share, one after the other.
            shareQrCode();
            shareLink();
        } else if (id == R.id.ll_share_to_message) {
            shareToMessage();
        } else if (id == R.id.ll_copy_link) {
            copyLink();
        } else if (id == R.id.tv_update) {
            VersionManager.getInstance().startDownload(this);
        }
    }

    private void copyLink() {
        // Uses the same URL as the QR code. With no URL, nothing is copied and an invalid-link
        // toast is shown instead.
        if (getQrCodeUrl() != null) {
            ClipboardUtil.copy(getQrCodeUrl());
            ToastUtil.showShort(getString(R.string.about_link_has_copy));
        } else {
            ToastUtil.showShort(getString(R.string.abouit_invalid_link));
        }
    }

    protected abstract void initQrCode();

    protected abstract void shareQrCode();

    protected abstract void shareLink();

    protected abstract String getShareContent();

    protected abstract void shareToMessage();

    protected abstract String getQrCodeUrl();

    protected abstract String getAppName();

    protected abstract String getShareTitle();
}
