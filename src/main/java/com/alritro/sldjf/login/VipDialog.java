/*
 * A centred membership prompt dialog whose go-VIP card opens PayActivity, asking the user to log
 * in first when no user name is cached. init runs from the constructor: it registers the dialog
 * with EventBus, inflates the layout, sizes the window and wires both buttons. A main-looper
 * handler starts videoView whenever it gets a message. onDetachedFromWindow undoes the setup by
 * dropping messages and unregistering from EventBus.
 */
package com.alritro.sldjf.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.dialog.BaseDialog;
import com.alritro.sldjf.ui.me.PayActivity;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.event.AutoLoginEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class VipDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private VideoView videoView;

    public VipDialog(@NonNull Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        init();
    }

    /**
     * Runs on the main looper, so videoView is touched only on the UI thread; the message contents
     * are ignored and any message starts playback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (videoView != null) {
                videoView.start();
            }
        }
    };

    private void init() {
        // The isRegistered guard avoids a double registration, which EventBus rejects; the
        // matching unregister is in onDetachedFromWindow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The user can leave only through the close button or the go-VIP flow, not by tapping
        // outside.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vip);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        if (null != params) {
            // Width is 85% of the value from ScreenUtils.getScreenWidth(), e.g. 1080 gives 918; height stays as the
            // theme sets it.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(params);
        }
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardGoVip:
                // A null or empty cached user name counts as logged out. The listener given to
                // LoginDialog opens PayActivity and dismisses this dialog only when LoginDialog
                // calls it.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    new LoginDialog(context).setLoginListener(() -> {
                        context.startActivity(new Intent(context, PayActivity.class));
                        dismiss();
                    }).show();
                } else {
                    context.startActivity(new Intent(context, PayActivity.class));
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only messages with what equal to 1 are removed before the handler reference is cleared.
        // After that, no queued start can reach videoView.
        if (null != handler) {
            handler.removeMessages(1);
        }
        handler = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
    }
}
