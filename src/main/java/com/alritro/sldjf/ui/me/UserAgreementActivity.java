/*
 * Displays either the bundled user agreement or a remote privacy policy page in an AgentWeb view,
 * chosen by the type extra that startIntent sets. The privacy URL carries the app name and the
 * COMPANY_NAME and KEFU_QQ metadata as query parameters. The same three values are exposed to page
 * scripts through JsInterface. Links with schemes other than http and https are not loaded.
 */
package com.alritro.sldjf.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityUserAgreementBinding;
import com.dravetix.network.util.PublicUtil;

/**
 * 用户协议
 */

public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding, UserAgreementViewModel> {
    public final static int USER_AGREEMENT = 1;
    public final static int PROTOCOL = 2;
    /**
     * Defaults to USER_AGREEMENT when no extra is given; any value other than 1 or 2 sets no title
     * and never calls initAgentWeb.
     */
    private int type = 1;
    private AgentWeb mAgentWeb;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
        }
        showBack();
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            initAgentWeb("file:///android_asset/user_agreement.html");
        } else if (type == PROTOCOL) {
            setTitle("隐私政策");
            initAgentWeb("http://privacy.example/earthdq.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        adControl.C(viewBinding.adLinearLayout, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private void initAgentWeb(String url) {
        // Fills the webView container with the web view (-1 is MATCH_PARENT), shows the
        // agentweb_error_page layout when the main frame fails, and starts loading url
        // immediately.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewBinding.webView, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // Registered after go(url) has already been called; page scripts reach the getters through
        // the name DuanZiObject.
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(new JsInterface(this, PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Removes any interfaces registered under these three names from the web view.
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Callers pass USER_AGREEMENT or PROTOCOL as type.
     */
    public static void startIntent(Context context, int type) {
        Intent it = new Intent(context, UserAgreementActivity.class);
        it.putExtra("type", type);
        context.startActivity(it);
    }

    WebViewClient mWebViewClient = new com.just.agentweb.WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            // Returning true consumes the navigation, so links with other schemes do nothing,
            // while http and https links load inside the view.
            if (url == null) {
                return false;
            } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            } else {
                return false;
            }
        }
    };

    public static class JsInterface {
        private String kefuQQ, appName, company;
        private Context mContext;

        /**
         * Arguments come in the order appName, company, kefuQQ, which matches the call in
         * initAgentWeb.
         */
        public JsInterface(Context mContext, String appName, String company, String kefuQQ) {
            this.mContext = mContext;
            this.kefuQQ = kefuQQ;
            this.appName = appName;
            this.company = company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

    }
}
