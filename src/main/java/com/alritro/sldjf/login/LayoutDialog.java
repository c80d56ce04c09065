/*
 * Confirmation dialog for deleting the current account. The user enters a value and confirms in an
 * alert, and the request then goes out through LoginInterface.layoutAccount. The reply arrives
 * asynchronously as a DeleteUserEvent on the default EventBus, which the dialog subscribes to from
 * construction until its window detaches. On success it notifies the optional LoginListener and
 * closes itself; on failure it shows the returned message and stays open.
 */
package com.alritro.sldjf.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.dialog.BaseDialog;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.event.DeleteUserEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class LayoutDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private AppCompatEditText etName;
    private LoginListener loginListener;

    public LayoutDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // Width is 95% of the value from ScreenUtils.getScreenWidth(), e.g. 1080 gives 1026; the cast truncates.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(attributes);
        }

        etName = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Stops at a value that is empty after trimming. Otherwise the request is sent only after the
     * user confirms in the alert, and the progress indicator then stays up until layoutEvent hides
     * it.
     */
    private void onLayout(String phone) {
        if (TextUtils.isEmpty(phone)) {
            etName.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showAlertDialog("提示", "确定注销该帐号吗？\n注销后将会清空该帐号所有数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                LoginInterface.layoutAccount(phone);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs on the main thread, so the toasts and dismiss happen on the UI thread. Any
     * DeleteUserEvent posted while registered lands here, and progress is hidden first whatever
     * the outcome, even for a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(DeleteUserEvent event) {
        hideProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                onLayout(etName.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface LoginListener {
        void onLoginSuccess();
    }

    public LayoutDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }
}
