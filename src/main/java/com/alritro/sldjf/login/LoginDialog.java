/*
 * Login dialog that validates a user name, a password and an agreement checkbox, then calls
 * LoginInterface.Login and waits for the AutoLoginEvent reply on the default EventBus. Bus
 * registration starts in the constructor and ends when the window detaches. A second path opens
 * RegisterAndLoginDialog on top; when that dialog reports success, this one forwards the success
 * to its own LoginListener and closes as well. Both paths show a success toast, call the listener
 * if it is set, then dismiss.
 */
package com.alritro.sldjf.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.dialog.BaseDialog;
import com.alritro.sldjf.ui.me.UserAgreementActivity;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.event.AutoLoginEvent;
import com.dravetix.network.util.PublicUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private AppCompatEditText etName;
    private AppCompatEditText etPhone;
    private CheckBox cbProtocol;
    private LoginListener loginListener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The prompt toast is shown each time a LoginDialog is constructed, before the dialog is
        // displayed.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            // Anchored to the top; with the reduced height set below, the dialog spans nearly the
            // full screen.
            window.setGravity(Gravity.TOP);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            // Height is ScreenUtils.getScreenHeight() minus 70 dp converted to pixels; at a density of 3 that subtracts
            // 210 px.
            attributes.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(attributes);
        }

        etPhone = findViewById(R.id.etPhone);
        etName = findViewById(R.id.etName);
        cbProtocol = findViewById(R.id.cbProtocol);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        initProtocol();
    }

    private void initProtocol() {
        // tv1 and tv2 open UserAgreementActivity with codes 1 and 2, the same codes PrivacyDialog
        // pairs with its agreement and privacy links.
        findViewById(R.id.tv1).setOnClickListener((v) -> UserAgreementActivity.startIntent(getContext(), 1));
        findViewById(R.id.tv2).setOnClickListener((v) -> UserAgreementActivity.startIntent(getContext(), 2));
    }

    /**
     * Checks run in order and stop at the first failure: empty user name, empty password,
     * unchecked agreement box. Only when all of them pass is progress shown and the request sent;
     * the result comes back later through loginEvent.
     */
    private void onLogon(String phone, String name) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbProtocol.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        LoginInterface.Login(phone, name);
    }

    /**
     * Hides progress first for any event, even a null one. A failure keeps the dialog open and
     * shows the message; a success notifies the listener before dismissing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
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
                // etPhone supplies the first argument and etName the second, both trimmed, so
                // input made only of whitespace counts as empty.
                onLogon(etPhone.getText().toString().trim(), etName.getText().toString().trim());
                break;
            case R.id.tvRegisterAndLogin: {
                // The nested dialog has its own listener; this lambda chains its success into this
                // dialog's toast, listener and dismissal.
                new RegisterAndLoginDialog(context)
                        .setLoginListener(() -> {
                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                            if (loginListener != null) {
                                loginListener.onLoginSuccess();
                            }
                            dismiss();
                        }).show();
            }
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

    public LoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }
}
