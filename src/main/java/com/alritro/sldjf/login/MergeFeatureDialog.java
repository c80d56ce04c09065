/*
 * Dialog that takes an order number, calls LoginInterface.mergeFeatureFromOrder with it and waits
 * for a MergeFeatureEvent on the default EventBus. It registers on the bus during construction and
 * unregisters when its window detaches. Success calls the optional LoginListener and closes the
 * dialog without a toast. Failure shows the returned message and leaves the field open for another
 * try.
 */
package com.alritro.sldjf.login;

import android.content.Context;
import android.os.Build;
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
import com.dravetix.network.event.MergeFeatureEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class MergeFeatureDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private AppCompatEditText etName;
    private LoginListener loginListener;

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_feature);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(attributes);
        }

        etName = findViewById(R.id.etName);
        // Text selection in the input is turned on only above API 25 (N_MR1); on older versions it
        // is explicitly turned off.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            etName.setTextIsSelectable(true);
        } else {
            etName.setTextIsSelectable(false);
        }
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * An empty trimmed order number marks the field with an error and shows a toast instead of
     * sending. Otherwise the progress shown here is hidden later by layoutEvent.
     */
    private void onMergeFeature(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            etName.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        LoginInterface.mergeFeatureFromOrder(orderNo);
    }

    /**
     * Handles MergeFeatureEvent on the main thread and hides progress for any event, including
     * null; the "" prefix makes a null message appear as the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(MergeFeatureEvent event) {
        hideProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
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
                onMergeFeature(etName.getText().toString().trim());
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

    public MergeFeatureDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }
}
