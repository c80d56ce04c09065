/*
 * Base class for dialogs that adds a shared spinner and a quick two-button alert. The spinner is
 * one ProgressDialog created on first use and kept for the dialog's lifetime, so showProgress and
 * hideProgress can be called in any order and any number of times. The alert is a separate
 * CommonDialog built on the stored context, which turns each button press into a call on the
 * matching View.OnClickListener.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog {

    /**
     * Stays null until the first showProgress, which is why hideProgress checks for null before
     * dismissing.
     */
    private ProgressDialog progressBar;
    private Context context;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void hideProgress() {
        if (progressBar != null) progressBar.dismiss();
    }

    public void showAlertDialog(String title, String message, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        // The OK label is only overwritten when an OK listener exists. Passing null leaves the
        // label that dialog_common defines, because setOkButtonText ignores empty text.
        CommonDialog dialog = new CommonDialog(context).setDesMessage(message).setOkButtonText(okListener != null ? "确定" : null);
        // The cancel button keeps its layout default when no cancel listener is given
        if (cancelListener != null) {
            dialog.setCancelButtonText("取消");
        }
        // Both callbacks receive a null View, so listeners passed in here must not read their
        // argument.
        dialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onOk() {
                if (okListener != null) {
                    okListener.onClick(null);
                }
            }

            @Override
            public void onCancel() {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            }
        }).show();
    }

    public void showProgress() {
        // Built from getContext() instead of the stored field; the same instance is reused on
        // later calls.
        if (progressBar == null) progressBar = new ProgressDialog(getContext());
        // Dismissing before show restarts a spinner that is already visible instead of stacking a
        // second one.
        if (progressBar.isShowing()) progressBar.dismiss();
        progressBar.show();
    }


}
