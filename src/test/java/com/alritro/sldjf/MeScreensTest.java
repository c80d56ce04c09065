/*
 * Robolectric tests for the screens reached from MainActivity's Me tab: feedback, share, user
 * agreement, privacy policy and about. Every test goes through open(), which builds MainActivity,
 * clicks tvPrimary on its latest dialog, waits for CacheUtils.isNeedPay, switches to the Me tab,
 * clicks a row and builds the target activity from the intent MainActivity started. The other
 * helpers read what a screen shows: Snackbar text, a decoded QR bitmap, the ACTION_SEND inside a
 * chooser, or a view found by walking the hierarchy. The main looper is driven by hand with idle()
 * or idleFor, so delayed work runs only when a test advances the clock.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritro.sldjf.ui.me.AboutActivity;
import com.alritro.sldjf.ui.me.FeedbackActivity;
import com.alritro.sldjf.ui.me.ShareActivity;
import com.alritro.sldjf.ui.me.UserAgreementActivity;
import com.dravetix.network.CacheUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    /**
     * Application name expected as the About label, the QR text when no download URL is set, the
     * bridge's getAppName result, the share text prefix and the n value of the privacy address.
     */
    private static final String APP = "卫星街景地图";

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built; tests that change
        // BackendServer config do so after this call and before open().
        TestSupport.startServer();
    }

    // 投诉意见 checks phone, then content; valid input shows progress, toasts and closes.
    @Test
    public void feedbackValidatesAndSubmits() {
        Activity a = open(R.id.llFeedback, FeedbackActivity.class);
        EditText phone = a.findViewById(R.id.etPhone);
        EditText remark = a.findViewById(R.id.etRemark);
        // With both fields empty the phone is checked first: the Snackbar asks for a number and
        // the phone field also gets an error set.
        assertEquals("请输入手机号码", commit(a));
        assertNotNull(phone.getError());
        // A phone of only spaces counts as empty, so the message is the same.
        phone.setText("   ");
        assertEquals("请输入手机号码", commit(a));
        // One 11-digit number starting 12 and one of only 10 digits; both get the format message,
        // and the bad value is the assertion message so a failure names it.
        for (String bad : new String[]{"12812345678", "1381234567"}) {
            phone.setText(bad);
            assertEquals(bad, "请输入正确的手机号码", commit(a));
        }
        phone.setText("13812345678");
        // Once the phone is valid, content of only spaces is rejected as empty.
        remark.setText("  ");
        assertEquals("请输入反馈内容", commit(a));
        remark.setText("地图加载慢");
        // Clicked directly instead of through commit(), since commit() advances the clock 3
        // seconds and would let the delayed submit finish before the progress dialog and the
        // still-open screen are checked.
        a.findViewById(R.id.btCommit).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // Moving the clock 2 seconds lets the delayed completion run: it toasts success, hides the
        // progress dialog and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.isFinishing());
    }

    // QR of the configured app_download_url; 分享 shares that URL.
    @Test
    public void shareConfiguredUrl() throws Exception {
        // Set before open() so the value is in place when ShareActivity is created.
        BackendServer.setConfig("app_download_url", "https://dl.example.com/sat.apk");
        Activity a = open(R.id.llShare, ShareActivity.class);
        assertEquals("https://dl.example.com/sat.apk", qr(a));
        a.findViewById(R.id.btShare).performClick();
        // chosen() checks that the click started a chooser around an ACTION_SEND and returns the
        // inner intent.
        Intent send = chosen(a);
        assertEquals("text/plain", send.getType());
        assertEquals(APP + "下载地址：https://dl.example.com/sat.apk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // With no URL configured the QR holds the app name and 分享 sends the APK file.
    @Test
    public void shareApkWhenNoUrl() throws Exception {
        // No app_download_url is set in this test, so the QR is expected to carry the app name
        // instead.
        Activity a = open(R.id.llShare, ShareActivity.class);
        assertEquals(APP, qr(a));
        a.findViewById(R.id.btShare).performClick();
        Intent send = chosen(a);
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The stream is expected as a file URI of the installed APK path from
        // ApplicationInfo.sourceDir.
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(a.getApplicationInfo().sourceDir)), apk);
    }

    // 用户协议 loads the asset page with the DuanZiObject bridge; non-http(s) links are not followed.
    @Test
    public void userAgreementAssetAndBridge() throws Exception {
        Activity a = open(R.id.llUserAgreement, UserAgreementActivity.class);
        assertEquals("用户协议", a.getTitle());
        // The WebView is searched for under R.id.webView rather than cast from it, so that id may
        // be a container or the WebView itself.
        WebView web = (WebView) find(a.findViewById(R.id.webView), v -> v instanceof WebView);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        // The object registered under the JavaScript name DuanZiObject must be the activity's
        // JsInterface; its getters supply the values the page shows.
        UserAgreementActivity.JsInterface bridge = (UserAgreementActivity.JsInterface) shadowOf(web).getJavascriptInterface("DuanZiObject");
        assertEquals(APP, bridge.getAppName());
        assertEquals("示例科技有限公司", bridge.getCompany());
        assertEquals("12345678", bridge.getKefuQQ());
        String page;
        // The bundled page is read as UTF-8 and must call each of the three getters, so a rename
        // on either side fails here.
        try (InputStream in = a.getAssets().open("user_agreement.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String call : new String[]{"DuanZiObject.getAppName()", "DuanZiObject.getCompany()", "DuanZiObject.getKefuQQ()"}) {
            assertTrue(call, page.contains(call));
        }
        // A true result from shouldOverrideUrlLoading means the WebView does not load the URL
        // itself; weixin and tel links are taken over, while http and https return false and load
        // in place.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, request("weixin://dl/chat")));
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:10086")));
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://example.com/a")));
        assertFalse(client.shouldOverrideUrlLoading(web, request("http://example.com/b")));
    }

    // 隐私政策 loads the privacy address; the error page shows when it cannot be reached.
    @Test
    public void privacyAddressAndErrorPage() {
        Activity a = open(R.id.llPrivacy, UserAgreementActivity.class);
        assertEquals("隐私政策", a.getTitle());
        // Same activity class as the agreement; the row clicked decides the title and the address
        // loaded.
        WebView web = (WebView) find(a.findViewById(R.id.webView), v -> v instanceof WebView);
        // The expected address carries the app name, company and QQ as n, gs and qq query values,
        // the same values the agreement bridge returns.
        assertEquals("http://privacy.example/earthdq.html?n=" + APP + "&gs=示例科技有限公司&qq=12345678", shadowOf(web).getLastLoadedUrl());
        // The error view is located by its text anywhere in the decor view and must start hidden.
        View error = find(a.getWindow().getDecorView(), v -> v instanceof TextView && "页面加载失败，请检查网络后重试".contentEquals(((TextView) v).getText()));
        assertFalse(error.isShown());
        // Calls the four-argument onReceivedError with a host-lookup failure for the loaded
        // address, which must make the error view visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        assertTrue(error.isShown());
    }

    // 关于 shows app name, launcher icon, v10.0 and 客服QQ from the manifest.
    @Test
    public void aboutShowsManifestValues() {
        Activity a = open(R.id.llAbout, AboutActivity.class);
        assertEquals("关于", a.getTitle());
        assertEquals(APP, text(a, R.id.tvAppName));
        assertEquals("v10.0", text(a, R.id.tvAppVersion));
        assertEquals("客服QQ：12345678", text(a, R.id.tvQQ));
        ImageView icon = a.findViewById(R.id.ivIcon);
        // getCreatedFromResId names the resource the drawable was inflated from, so the icon is
        // checked against the launcher mipmap rather than by pixels.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Every call builds a new MainActivity, clicks through it, asserts the started component is
     * screen, and builds screen from that same intent.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog MainActivity shows must be passed through its tvPrimary button before
        // the tabs are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        // Waiting until CacheUtils.isNeedPay is true keeps the Me tab from being opened before
        // that state is set.
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        main.findViewById(R.id.navigation_me).performClick();
        // idle() after each click runs the work the click posted to the main looper, including the
        // startActivity whose intent is read next.
        idle();
        main.findViewById(row).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the captured intent, so its extras, which depend on the row
        // clicked, reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the Snackbar text shown after a submit click, or null when the last child of the
     * content view is not a Snackbar layout.
     */
    private static String commit(Activity a) {
        a.findViewById(R.id.btCommit).performClick();
        idle();
        ViewGroup content = a.findViewById(android.R.id.content);
        // A Snackbar shown on this activity is added as the last child of the content frame, so
        // only that child is inspected.
        View bar = content.getChildAt(content.getChildCount() - 1);
        String shown = bar instanceof Snackbar.SnackbarLayout
                ? ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString() : null;
        // Advancing 3 seconds lets this call's Snackbar time out before the next call, so the next
        // read does not pick up a stale bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shown;
    }

    private static String qr(Activity a) throws Exception {
        // Reads the bitmap set on imageView; a drawable that is not a BitmapDrawable would throw
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, the packed ARGB layout
        // RGBLuminanceSource takes.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader; decode throws
        // NotFoundException when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static Intent chosen(Activity a) {
        // Idles first so the chooser started by the share click is recorded; the chooser must wrap
        // an ACTION_SEND in EXTRA_INTENT.
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static WebResourceRequest request(String url) {
        // Minimal request for driving shouldOverrideUrlLoading: a main-frame GET with a user
        // gesture, not a redirect, with null headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, the first
     * match wins, and null comes back when nothing matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        // The instanceof test in the loop condition stops at views that are not groups, since they
        // have no children to visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs tasks already due on the main looper without moving the clock; delayed tasks need
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
