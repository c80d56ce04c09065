/*
 * Consent dialog that offers links to the user agreement and privacy texts, plus two buttons to
 * accept or reject. It cannot be cancelled by the back key or by an outside touch, so it closes
 * only through those buttons. Each button dismisses first and then reports onConsent or onReject
 * to the optional listener. Unlike the login dialogs, it uses neither EventBus nor BaseDialog.
 */
package com.alritro.sldjf.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.me.UserAgreementActivity;
import com.dravetix.network.util.PublicUtil;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnItemClickListener onItemClickListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        WindowManager.LayoutParams attributes = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // The context is cast to Activity to read the display metrics, so this dialog must be
            // built with an Activity; any other Context throws ClassCastException. The width is
            // 90% of widthPixels, so 1080 becomes 972.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            attributes.width = (int) (dm.widthPixels * 0.9);
            window.setAttributes(attributes);
        }

        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);

        TextView tvWelcome = findViewById(R.id.tvWelcome);
        // The greeting appends the app name returned by PublicUtil.getAppName.
        tvWelcome.setText("感谢您使用" + PublicUtil.getAppName(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPrivacy:
                UserAgreementActivity.startIntent(context, 2);
                break;
            case R.id.tvUserAgreement:
                UserAgreementActivity.startIntent(context, 1);
                break;
            // Dismissing before the callback means the listener runs with the dialog already
            // closed.
            case R.id.btOpen:
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onConsent();
                }
                break;
            case R.id.btClose:
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onReject();
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onConsent();//同意

        void onReject();//拒绝
    }

    public PrivacyDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
