/*
 * Student app's about page, which overrides the AboutBaseActivity hooks. The QR code, link sharing
 * and SMS sharing all use the download URL built from the inherited appType.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.net.Uri;

import com.pelnoren.lib.business.AboutBaseActivity;
import com.pelnoren.lib.manager.VersionManager;
import com.rrxc.mdsstudent.R;

/**
 * 功能列表：学员端关于页面
 */
public class AboutActivity extends AboutBaseActivity {
    @Override
    protected void initQrCode() {
        // 二维码由 getQrCodeUrl 的下载链接生成，无需其他设置
    }

    @Override
    protected void shareQrCode() {
        // 二维码内容即下载链接，由 shareLink 一并分享
    }

    @Override
    protected void shareLink() {
        // A text/plain ACTION_SEND wrapped in a chooser lets the user pick any app that accepts
        // text. The app name serves as both the subject and the chooser title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, getShareContent());
        startActivity(Intent.createChooser(intent, getShareTitle()));
    }

    @Override
    protected String getShareContent() {
        // Yields the app name, then the 下载链接： label, then the download URL.
        return getAppName() + "下载链接：" + getQrCodeUrl();
    }

    @Override
    protected void shareToMessage() {
        // An smsto: URI with no number opens the messaging app with the share text filled in and
        // no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getShareContent());
        startActivity(intent);
    }

    @Override
    protected String getQrCodeUrl() {
        return VersionManager.getDownloadUrl(appType);
    }

    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getShareTitle() {
        return getAppName();
    }
}
