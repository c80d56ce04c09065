/*
 * Registration dialog that validates a user name, a password, a repeated password and an agreement
 * checkbox, then calls LoginInterface.registerLogin2 and waits for a RegisterLoginEvent on the
 * default EventBus. LoginDialog opens it and passes a listener. On success this dialog calls that
 * listener and dismisses itself; on failure it shows the server message. Bus registration lasts
 * from construction until the window detaches, and the go-to-login link simply closes the dialog,
 * just as the close button does.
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
import com.dravetix.network.event.RegisterLoginEvent;
import com.dravetix.network.util.PublicUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class RegisterAndLoginDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText etName2;
    private AppCompatEditText etName;
    private AppCompatEditText etPhone;
    private CheckBox cbProtocol;
    private LoginListener loginListener;

    public RegisterAndLoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_login);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            // Uses top gravity and the screen height minus 70 dp, the same size LoginDialog uses.
            window.setGravity(Gravity.TOP);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            attributes.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(attributes);
        }

        etName2 = findViewById(R.id.etName2);
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        cbProtocol = findViewById(R.id.cbProtocol);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        initProtocol();
    }

    private void initProtocol() {
        findViewById(R.id.tv1).setOnClickListener((v) -> UserAgreementActivity.startIntent(getContext(), 1));
        findViewById(R.id.tv2).setOnClickListener((v) -> UserAgreementActivity.startIntent(getContext(), 2));
    }

    /**
     * Checks run in order and stop at the first failure: empty name, empty password, empty
     * confirmation, mismatch, unchecked agreement. The match is exact and case-sensitive, so "abc"
     * and "ABC" are rejected as different. Only the name and the first password are sent; the
     * confirmation is used just for the match.
     */
    private void onLogin(String name, String phone, String name2) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name2)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phone.equals(name2)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbProtocol.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        LoginInterface.registerLogin2(name, phone);
    }

    /**
     * Hides progress for any event and shows no success toast itself; when opened from
     * LoginDialog, that dialog's callback shows the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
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
            // Close and go-to-login share one branch; both just dismiss without notifying the
            // listener.
            case R.id.close:
            case R.id.tvGoLogin:
                dismiss();
                break;
            case R.id.tvRegisterAndLogin:
                // The etPhone text is passed as the name, etName as the password and etName2 as
                // the confirmation, each trimmed.
                onLogin(etPhone.getText().toString().trim()
                        , etName.getText().toString().trim()
                        , etName2.getText().toString().trim());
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

    public RegisterAndLoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }
}
