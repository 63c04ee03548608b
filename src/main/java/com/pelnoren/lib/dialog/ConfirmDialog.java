/*
 * Two-button AlertDialog whose buttons are attached in show(), so the confirm label must be set
 * before showing. Only the positive button calls OnConfirmListener. Either button still dismisses
 * the dialog, as AlertDialog does by default.
 */
package com.pelnoren.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * function:确认对话框
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private String confirmText = "确定";
    private OnConfirmListener onConfirmListener;

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setMessageText(String text) {
        setMessage(text);
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public void show() {
        // Setting the buttons here rather than in the constructor lets setConfirmText take effect.
        // A label change made after show() applies only on the next show.
        setButton(BUTTON_POSITIVE, confirmText, this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        super.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button, or a missing listener, falls through and leaves only the default
        // dismissal.
        if (which == BUTTON_POSITIVE && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
