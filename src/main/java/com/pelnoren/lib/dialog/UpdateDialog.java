/*
 * Update prompt built on AlertDialog. The setters store the version details in fields, and show()
 * joins them into the message, so every text setter must be called before show. Buttons exist only
 * if setCancelText or setConfirmText was called. Both route to onClick, which sends the positive
 * button to onUpdate and any other button to onQuit.
 */
package com.pelnoren.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * function:新版本提示对话框
 */
public class UpdateDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public interface OnActionListener {
        void onQuit();

        void onUpdate();
    }

    private String hintText = "";
    private String suggestText = "";
    private String versionText = "";
    private String dateText = "";
    private String packageSize = "";
    private String notes = "";
    private OnActionListener onActionListener;

    protected UpdateDialog(Context context) {
        super(context);
    }

    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    public void setLogo(int resId) {
        setIcon(resId);
    }

    public void setAppName(String name) {
        setTitle(name);
    }

    public void setCancelText(String text) {
        setButton(BUTTON_NEGATIVE, text, this);
    }

    public void setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, this);
    }

    /** 强制更新时不能取消对话框 */
    public void setPackageInfo(String size, boolean isForce) {
        packageSize = size;
        // With isForce true, the back key and taps outside cannot dismiss the dialog, which leaves
        // only its buttons.
        setCancelable(!isForce);
    }

    public void setHintText(String text) {
        hintText = text;
    }

    public void setSuggestText(String text) {
        suggestText = text;
    }

    public void setVersionText(String text) {
        versionText = text;
    }

    public void setDateText(String text) {
        dateText = text;
    }

    public void setNotes(String text) {
        notes = text;
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    @Override
    public void show() {
        // Fields never set add empty strings, so every line keeps its place. The hint and
        // suggestion share the first line, and version, date, size and notes each follow on their
        // own line.
        setMessage(hintText + "，" + suggestText + "\n" + versionText + "\n" + dateText
                + "\n安装包大小：" + packageSize + "\n" + notes);
        super.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            // Requires setOnActionListener to have been called before any button is pressed.
            onActionListener.onUpdate();
        } else {
            onActionListener.onQuit();
        }
    }
}
