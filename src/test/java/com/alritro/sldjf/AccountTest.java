/*
 * Robolectric tests that drive the account screens and the interface calls against a local
 * backend, which is started before each test. RegisterEvent, ResetPasswordEvent and AutoLoginEvent
 * are collected from EventBus into events. The tests click views, then wait through
 * TestSupport.waitUntil for toasts, cached login data or backend state, because those results
 * arrive asynchronously. Helpers build MainActivity, open the Me tab and its login dialog, and
 * return the latest toast after a click; BackendServer hooks expire tokens, grant features and
 * mark orders paid between steps.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.sldjf.login.LayoutDialog;
import com.alritro.sldjf.login.LoginDialog;
import com.alritro.sldjf.login.MergeFeatureDialog;
import com.alritro.sldjf.login.RegisterAndLoginDialog;
import com.alritro.sldjf.ui.me.PayActivity;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.InterfaceManager.RegisterInterface;
import com.dravetix.network.InterfaceManager.WelecomeInterface;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.CreateOrderDto;
import com.dravetix.network.common.dto.RegisterUserDto;
import com.dravetix.network.constants.FeatureEnum;
import com.dravetix.network.constants.PayTypeEnum;
import com.dravetix.network.event.AutoLoginEvent;
import com.dravetix.network.event.RegisterEvent;
import com.dravetix.network.event.ResetPasswordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One day in milliseconds, 86,400,000, used to set a feature's expiry a day ahead.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * A copy-on-write list, because subscribers may add events from the posting thread while the
     * test thread reads size.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Built by openMe; stays null in tests that never open the main screen.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<PayActivity> pay;

    @Before
    public void setUp() {
        // The server must be running before any helper sends a request; registering this object
        // lets the @Subscribe methods below receive events.
        TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // pay is destroyed before main; either may be null when a test never built it.
        for (ActivityController<?> c : new ActivityController<?>[]{pay, main}) {
            if (c != null) {
                c.destroy();
            }
        }
    }

    @Subscribe
    public void on(RegisterEvent e) { events.add(e); }

    @Subscribe
    public void on(ResetPasswordEvent e) { events.add(e); }

    @Subscribe
    public void on(AutoLoginEvent e) { events.add(e); }

    // Logged-out Me tab, LoginDialog refusals, wrong password, login.
    @Test
    public void loginFromMeTab() {
        register("alice", "pw1");
        openMe();
        // Logged-out labels are checked before the dialog opens.
        assertEquals("去登录", text(R.id.tvUserName));
        assertEquals("普通用户", text(R.id.tvUserType));
        Dialog d = loginDialog();
        // Each click checks one empty-field refusal before the next field is filled, following the
        // dialog's check order.
        assertEquals("用户名不能为空", click(d, R.id.tvLogin));
        type(d, R.id.etPhone, "alice");
        assertEquals("密码不能为空", click(d, R.id.tvLogin));
        type(d, R.id.etName, "bad");
        assertEquals("请先勾选同意用户协议和隐私政策", click(d, R.id.tvLogin));
        // A refusal leaves the same dialog in front instead of opening a new one.
        assertSame(d, ShadowDialog.getLatestDialog());
        d.findViewById(R.id.cbProtocol).performClick();
        // submit waits for the toast, because this answer comes from the server.
        assertEquals("用户名或密码错误", submit(d, R.id.tvLogin));
        type(d, R.id.etName, "pw1");
        assertEquals("登录成功", submit(d, R.id.tvLogin));
        assertFalse(d.isShowing());
        assertEquals("alice", text(R.id.tvUserName));
    }

    // 注册 in LoginDialog opens RegisterAndLoginDialog; refusals, taken name, new name logs in.
    @Test
    public void registerAndLogin() {
        register("bob", "pw");
        openMe();
        Dialog login = loginDialog();
        login.findViewById(R.id.tvRegisterAndLogin).performClick();
        // The register link opens a second dialog on top; the login dialog stays behind it until
        // the end.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RegisterAndLoginDialog);
        assertEquals("用户名不能为空", click(d, R.id.tvRegisterAndLogin));
        type(d, R.id.etPhone, "bob");
        assertEquals("密码不能为空", click(d, R.id.tvRegisterAndLogin));
        type(d, R.id.etName, "pw2");
        assertEquals("确认密码不能为空", click(d, R.id.tvRegisterAndLogin));
        type(d, R.id.etName2, "pw3");
        assertEquals("两次输入的密码不一致", click(d, R.id.tvRegisterAndLogin));
        type(d, R.id.etName2, "pw2");
        assertEquals("请先勾选同意用户协议和隐私政策", click(d, R.id.tvRegisterAndLogin));
        assertSame(d, ShadowDialog.getLatestDialog());
        d.findViewById(R.id.cbProtocol).performClick();
        // bob was registered at the start, so the server refuses the name.
        assertEquals("该用户名已被注册", submit(d, R.id.tvRegisterAndLogin));
        type(d, R.id.etPhone, "carol");
        assertEquals("登录成功", submit(d, R.id.tvRegisterAndLogin));
        assertFalse(d.isShowing() || login.isShowing());
        assertEquals("carol", text(R.id.tvUserName));
    }

    // 退出 (cancel keeps the login; confirm clears name, password and login data).
    @Test
    public void logOut() {
        loggedIn("dave", "pw");
        main.get().findViewById(R.id.llExit).performClick();
        // Cancelling the confirmation leaves the user logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals("dave", text(R.id.tvUserName));
        main.get().findViewById(R.id.llExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // Joining name and password checks that both are empty in a single assertion.
        assertEquals("", CacheUtils.getUserPassword().getUserName() + CacheUtils.getUserPassword().getPassword());
        assertNull(CacheUtils.getLoginData().getToken());
        assertEquals("去登录", text(R.id.tvUserName));
        assertEquals("普通用户", text(R.id.tvUserType));
        // After logout, clicking exit gives the login prompt toast.
        assertEquals("请先登录", click(main.get().findViewById(R.id.llExit)));
    }

    // 注销账号 through LayoutDialog; an expired session logs in again on the main screen, then the deleted
    // account can no longer log in.
    @Test
    public void deleteAccount() {
        loggedIn("erin", "pw");
        main.get().findViewById(R.id.llDeleteAccount).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LayoutDialog);
        assertEquals("密码不能为空", click(d, R.id.tvLogin));
        type(d, R.id.etName, "bad");
        // Clicking tvLogin opens a confirmation dialog; confirming it through bt_ok sends the
        // request.
        d.findViewById(R.id.tvLogin).performClick();
        assertEquals("密码错误", submit(ShadowDialog.getLatestDialog(), R.id.bt_ok));
        type(d, R.id.etName, "pw");
        // The current token is kept so the wait below can tell when a new one has been cached.
        String token = CacheUtils.getLoginData().getToken();
        // Invalidates tokens on the server, so the next deletion attempt gets the expired-login
        // toast.
        BackendServer.expireTokens();
        d.findViewById(R.id.tvLogin).performClick();
        assertEquals("登录失效，请返回重新操作！", submit(ShadowDialog.getLatestDialog(), R.id.bt_ok));
        // Waits for one recorded event and a different cached token, meaning the app has logged in
        // again by itself.
        TestSupport.waitUntil(() -> events.size() == 1 && !token.equals(CacheUtils.getLoginData().getToken()));
        d.findViewById(R.id.tvLogin).performClick();
        assertEquals("注销成功", submit(ShadowDialog.getLatestDialog(), R.id.bt_ok));
        assertFalse(d.isShowing());
        assertEquals("去登录", text(R.id.tvUserName));
        // The deleted account's credentials are now refused like wrong ones.
        assertEquals("用户名或密码错误", login("erin", "pw"));
    }

    // needPay from the server; an expired MAP_VR does not count, an unexpired one makes a VIP.
    @Test
    public void paidChecks() {
        loggedIn("fay", "pw");
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // MAP_VR expired one second ago: after the reload the feature is listed, yet canUse still
        // refuses it.
        BackendServer.giveFeature("fay", "MAP_VR", System.currentTimeMillis() - 1000);
        // The reload finishes asynchronously, hence the wait for the feature list to change.
        LoginInterface.resetLoginDate();
        TestSupport.waitUntil(() -> CacheUtils.getLoginData().getUserFeatures().size() == 1);
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        BackendServer.giveFeature("fay", "MAP_VR", System.currentTimeMillis() + DAY);
        LoginInterface.resetLoginDate();
        TestSupport.waitUntil(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
        main.pause().resume();
        assertEquals("已是解锁会员", text(R.id.tvVipDes));
        assertEquals("VIP用户", text(R.id.tvUserType));
    }

    // Expired token on PayActivity re-logs in from the cached name, at most twice per activity (PayActivity
    // and MainActivity behind it: two logins each time).
    @Test
    public void tokenExpiryReLogin() throws Exception {
        loggedIn("gus", "pw");
        main.get().findViewById(R.id.llVip1).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds
        // PayActivity from that intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
        RecyclerView products = pay.get().findViewById(R.id.recycler);
        // The product list must be in the adapter before the pay button is pressed.
        TestSupport.waitUntil(() -> products.getAdapter().getItemCount() > 0);
        for (int i = 1; i <= 3; i++) {
            String token = CacheUtils.getLoginData().getToken();
            // Each round invalidates the token and then pays, so every round shows the same
            // failure toast.
            BackendServer.expireTokens();
            ShadowToast.reset();
            assertEquals("登录失效，请返回重新操作！", submit(pay.get().findViewById(R.id.btAliyPay)));
            if (i < 3) {
                // In rounds 1 and 2, two events and a new token show that both activities logged
                // in again.
                TestSupport.waitUntil(() -> events.size() == 2 && !token.equals(CacheUtils.getLoginData().getToken()));
                events.clear();
            } else {
                // In the third round, a half-second pause and an idle main looper give any
                // re-login time to show, and then the token and events must be unchanged.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(token, CacheUtils.getLoginData().getToken());
                assertEquals(0, events.size());
            }
        }
    }

    // loadRegister, resetPassword, addOldVip and newDeviceUser against the server.
    @Test
    public void callsWithoutScreen() {
        RegisterInterface.loadRegister("hal", "pw");
        // Waiting after each call keeps the two RegisterEvents in call order.
        TestSupport.waitUntil(() -> events.size() == 1);
        RegisterInterface.loadRegister("hal", "pw2");
        TestSupport.waitUntil(() -> events.size() == 2);
        assertTrue(((RegisterEvent) events.get(0)).isSucceed());
        assertFalse(((RegisterEvent) events.get(1)).isSucceed());
        assertEquals("该用户名已被注册", ((RegisterEvent) events.get(1)).getMsg());
        // The helper passes the new password before the current one: "wrong" as current fails,
        // "pw" succeeds and sets pw2, which the login below uses.
        assertFalse(resetPassword("hal", "pw2", "wrong"));
        assertTrue(resetPassword("hal", "pw2", "pw"));
        LoginInterface.Login("hal", "pw2");
        TestSupport.waitUntil(() -> CacheUtils.getLoginData().getToken() != null);
        // hal is marked as an old VIP on the server before the client call, so addOldVip can grant
        // MAP_VR.
        BackendServer.addOldVip("hal");
        LoginInterface.addOldVip();
        TestSupport.waitUntil(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
        WelecomeInterface.newDeviceUser();
        // The device registration is checked through the server's count rather than an event.
        TestSupport.waitUntil(() -> BackendServer.deviceCount() == 1);
    }

    // MergeFeatureDialog refuses an empty number, an unpaid order, and restores a paid one.
    @Test
    public void mergeFeatureFromOrder() {
        loggedIn("ivy", "pw");
        // The order is created straight through the proxy; its number is read back from the
        // server.
        api().createOrder(new CreateOrderDto(3, PayTypeEnum.ALIPAY_APP, "", ""));
        String orderNo = BackendServer.lastOrderNo();
        // An array, so the lambda can set the flag that the listener raises on a successful merge.
        boolean[] restored = {false};
        Dialog d = new MergeFeatureDialog(main.get()).setLoginListener(() -> restored[0] = true);
        d.show();
        assertEquals("单号不能为空", click(d, R.id.tvLogin));
        type(d, R.id.etName, orderNo);
        // Before markPaid, the server refuses the order as unpaid.
        assertEquals("订单未支付", submit(d, R.id.tvLogin));
        BackendServer.markPaid(orderNo);
        d.findViewById(R.id.tvLogin).performClick();
        TestSupport.waitUntil(() -> restored[0]);
        assertFalse(d.isShowing());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    // Paid checks: a failed login or re-login keeps the server's needPay config.
    @Test
    public void failedLoginKeepsPaywall() {
        register("kim", "pw");
        openMe();
        assertEquals("用户名或密码错误", login("kim", "bad"));
        // isNeedPay must stay true after a failed login, first through the dialog and then through
        // registerLogin.
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        events.clear();
        LoginInterface.registerLogin("kim", "bad");
        // Waits until registerLogin's failure has been posted as an event before checking the flag
        // again.
        TestSupport.waitUntil(() -> events.size() == 1);
        TestSupport.waitUntil(CacheUtils::isNeedPay);
    }

    // HttpUtils: an unreachable server gives a failed answer whose message LoginDialog toasts.
    @Test
    public void networkFailureIsToasted() {
        openMe();
        // baseUrl reads this property on every call, so the next login goes to an unreachable
        // address and gets HttpUtils' fallback message.
        System.setProperty("api.base.url", "http://localhost:1/");
        assertEquals("网络连接失败，请检查网络后重试", login("x", "y"));
    }

    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    private static void register(String name, String password) {
        // Registers through the proxy without the UI and fails the test unless the server accepts.
        assertTrue(api().register(new RegisterUserDto(name, password)).success());
    }

    private boolean resetPassword(String name, String password, String current) {
        // Cleared first, so events.get(0) is this reset's answer.
        events.clear();
        RegisterInterface.resetPassword(name, "", password, current);
        TestSupport.waitUntil(() -> events.size() == 1);
        return ((ResetPasswordEvent) events.get(0)).isSucceed();
    }

    private void openMe() {
        // setup runs create, start and resume; the first dialog is dismissed with tvPrimary, and
        // the test waits for isNeedPay before switching to the Me tab.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        main.get().findViewById(R.id.navigation_me).performClick();
        idle();
    }

    private void loggedIn(String name, String password) {
        register(name, password);
        openMe();
        assertEquals("登录成功", login(name, password));
        // Clears events so the test sees only what happens after login.
        events.clear();
    }

    /** Logs in through the Me tab's LoginDialog; returns the answer's toast. */
    private String login(String name, String password) {
        Dialog d = loginDialog();
        type(d, R.id.etPhone, name);
        type(d, R.id.etName, password);
        d.findViewById(R.id.cbProtocol).performClick();
        return submit(d, R.id.tvLogin);
    }

    private Dialog loginDialog() {
        // Clicking the user name while logged out opens LoginDialog; idling runs the queued UI
        // work so the dialog exists.
        main.get().findViewById(R.id.tvUserName).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoginDialog && d.isShowing());
        return d;
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    private static String click(Dialog d, int id) {
        return click(d.findViewById(id));
    }

    private static String click(android.view.View v) {
        // Resetting first means a null result shows that this click raised no toast.
        ShadowToast.reset();
        v.performClick();
        // idle runs only queued main-thread work, so toasts from server answers need submit
        // instead.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String submit(Dialog d, int id) {
        return submit(d.findViewById(id));
    }

    /** Clicks and waits for the toast the answer from the server brings. */
    private static String submit(android.view.View v) {
        ShadowToast.reset();
        v.performClick();
        // waitUntil polls until a toast appears, for answers that arrive after a network round
        // trip.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
