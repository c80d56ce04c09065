/*
 * A membership prompt shown when map zoom is limited, showing the app's own launcher icon and a
 * go-VIP card. The constructor builds it at once through init; the click flow matches VipDialog's:
 * without a cached user name a LoginDialog comes first, otherwise PayActivity opens directly and
 * the dialog dismisses.
 */
package com.alritro.sldjf.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.dialog.BaseDialog;
import com.alritro.sldjf.ui.me.PayActivity;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.util.PublicUtil;

public class ZoomVipDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    public ZoomVipDialog(@NonNull Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_zoom_vip);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (null != window) {
            // Only vertical centring is requested here, unlike VipDialog's full CENTER, so
            // horizontal placement is left to the theme.
            window.setGravity(Gravity.CENTER_VERTICAL);
            params = window.getAttributes();
        }
        if (null != params) {
            // Same sizing as VipDialog: 85% of ScreenUtils.getScreenWidth(), e.g. 720 gives 612.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(params);
        }
        ImageView ivIcon = findViewById(R.id.ivIcon);
        // The icon comes from the application info returned by PublicUtil.getAppInfo, so the
        // dialog shows whatever launcher icon the installed app declares.
        ivIcon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardGoVip:
                // A null or empty user name means logged out; PayActivity opens and this dialog
                // dismisses only when LoginDialog invokes its listener.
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
}
