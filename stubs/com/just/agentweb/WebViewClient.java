// Stand-in for AgentWeb's WebViewClient: a plain android.webkit.WebViewClient that tells its
// AgentWeb when the main page fails, so the error page shows.
package com.just.agentweb;

import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    /**
     * Only the main frame reaches this form (the framework's default forwards main-frame errors
     * here), so a failed image or script does not replace the page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (agentWeb != null) {
            agentWeb.showErrorPage();
        }
    }
}
