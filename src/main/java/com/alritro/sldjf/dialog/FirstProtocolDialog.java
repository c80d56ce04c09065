/*
 * Shows a consent dialog that can't be cancelled, with the user agreement and privacy policy as
 * tappable links and notes on the permissions, then reports which button the user pressed.
 * onCreate calls init, which inflates the layout, sizes the window, builds the styled text and
 * wires both buttons to onClick. Each link span opens UserAgreementActivity with 1 or 2. onClick
 * dismisses the dialog, then calls the ProtocolClickListener given through setListener, which must
 * be set before either button is tapped.
 */
package com.alritro.sldjf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.me.UserAgreementActivity;
import com.dravetix.network.util.PublicUtil;

public class FirstProtocolDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the link spans can start activities and the app name can be looked up.
     */
    private Context mContext;
    private ProtocolClickListener listener;

    public FirstProtocolDialog(Context context) {
        //设置主题
        super(context, R.style.dialog_translation);
        this.mContext = context;
    }

    /**
     * onConsent answers the primary button and onReject the secondary one.
     */
    public interface ProtocolClickListener {
        void onConsent();

        void onReject();
    }

    /**
     * Returns this so creation, listener and show can be chained in one expression.
     */
    public FirstProtocolDialog setListener(ProtocolClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return appMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return appMetrics.widthPixels;
    }

    private void init() {
        setContentView(R.layout.dialog_first_protocol);
        // Back presses and outside taps don't close it, so only the two buttons end the dialog and
        // a choice is always reported.
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A 1080 px wide screen gives 1080 * 0.88 = 950.4, truncated to 950.
            lp.width = (int) (getScreenWidth(mContext) * 0.88); // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        TextPaint tp = tvTitle.getPaint();
        tp.setFakeBoldText(true);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String appName = PublicUtil.getAppName(mContext);

        String content = "欢迎您使用" + appName + "\n" +
                "我们非常重视您的隐私和个人信息保护，请您充分阅读并理解《用户协议》和《隐私政策》，我们将按照前述政策为您提供更好的服务，点击同意按钮表示您同意以上协议。" + "\n" +
                "以下为权限说明：" + "\n";

        String contentText1 = "存储权限：读取本地存储的地图等数据，禁用后无法显示地图；" + "\n";
        String contentText2 = "位置权限：获取您的位置信息，用于地图访问GPS定位，否则无法进行地图定位；";

        ssb.append(content)
                .append(contentText1)
                .append(contentText2);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserAgreementActivity.startIntent(mContext, 1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserAgreementActivity.startIntent(mContext, 2);
            }
        };
        // 《用户协议》 and 《隐私政策》 positions in the text above
        int startIndex1 = 33 + appName.length();
        // Each bracketed title is six characters including its brackets; with a four-character app
        // name the first link spans 37 to 43.
        int endIndex1 = startIndex1 + 6;
        ssb.setSpan(clickableSpan1, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts seven characters after the first link: its six characters plus the one joining
        // character.
        int startIndex2 = 40 + appName.length();
        int endIndex2 = startIndex2 + 6;
        ssb.setSpan(clickableSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ssb);

        ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#000000"));
        // Colours the text from its start up to 91 characters past the app name in black; the
        // links then get their own blue spans.
        ssb.setSpan(black, 0, 91 + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#005BDD"));
        ssb.setSpan(blue, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue2 = new ForegroundColorSpan(Color.parseColor("#005BDD"));
        ssb.setSpan(blue2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the clickable spans never reach their onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb);


        findViewById(R.id.tvPrimary).setOnClickListener(this);
        findViewById(R.id.tvSecondary).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even if the listener then opens another screen or
        // finishes the activity.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvPrimary) {
            listener.onConsent();
        } else if (id == R.id.tvSecondary) {
            listener.onReject();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that setContentView and the window attributes apply to a
        // dialog that has been created.
        init();
    }
}
