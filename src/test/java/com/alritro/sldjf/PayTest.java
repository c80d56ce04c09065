/*
 * Robolectric tests for PayActivity, the purchase screen opened from the Me tab's VIP row, run
 * against BackendServer. vipEntry logs in as payer, gives MAP_VR features, refreshes login data
 * and captures the intent the VIP row starts; open() builds PayActivity from it and waits for the
 * five products. Orders are placed through order(), which waits for a new order number on the
 * server, and the payment result is steered by PayTask.setTestAnswer and BackendServer order
 * state. Both controllers are kept in fields so tearDown can destroy them and clear the PayTask
 * answer.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alritro.sldjf.ui.map.dialog.CommonDialog;
import com.alritro.sldjf.ui.me.PayActivity;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.constants.FeatureEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Set by vipEntry; paidOrderPolledToSuccess resumes it, and tearDown destroys it.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<PayActivity> pay;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Clears the PayTask answer so a test that sets 9000 does not carry it into a later test.
        PayTask.setTestAnswer(null);
        // PayActivity is torn down before MainActivity; either may be null if a test failed before
        // building it.
        for (ActivityController<?> c : new ActivityController<?>[]{pay, main}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    // Server products and five cards, no VIP warning (expired MAP_VR); middle checked; a tap moves it.
    @Test
    public void productsListedMiddleCheckedTapUpdates() {
        // open(false) gives payer only an expired MAP_VR, which is why no VIP warning is expected.
        PayActivity a = open(false);
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recyclerCard)).getAdapter().getItemCount());
        assertEquals(5, products(a).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // Position 2, the middle of five, is checked on start; 0.60 a day matches ¥18.00 over 30
        // days.
        assertEquals("1个月 ¥18.00", item(a, 2));
        assertTrue(card(a, 2).isSelected());
        assertEquals("*平均每天最多0.60元/天", text(a, R.id.tvPriceAverage));
        // Tapping card 0 moves the selection, and the average line follows the checked product.
        tap(a, 0);
        assertEquals("10次 ¥3.00", item(a, 0));
        assertTrue(card(a, 0).isSelected());
        assertFalse(card(a, 2).isSelected());
        assertEquals("*平均每天最多0.01元/天", text(a, R.id.tvPriceAverage));
    }

    // The per-day rule for day, year and unlimited products.
    @Test
    public void perDayPriceRule() {
        PayActivity a = open(false);
        // Indexed by position; slots 0 and 2 are null because the previous test covers them. The
        // figures match price over days: 6.80/7 ≈ 0.971 shows as 0.97, 68.00 over a year ≈ 0.19,
        // and the unlimited product gives 0.01.
        String[] expected = {null, "7天 ¥6.80 0.97", null, "1年 ¥68.00 0.19", "永久 ¥98.00 0.01"};
        for (int pos : new int[]{1, 3, 4}) {
            tap(a, pos);
            // replaceAll keeps only digits and dots, so *平均每天最多0.97元/天 becomes 0.97 before it is
            // joined to the card's name and price.
            assertEquals(expected[pos], item(a, pos) + " " + text(a, R.id.tvPriceAverage).replaceAll("[^0-9.]", ""));
        }
    }

    // A MAP_VR owner is warned first.
    @Test
    public void vipOwnerWarned() {
        // With vip the login also holds a MAP_VR valid for another day, so the CommonDialog
        // warning shows while the five products still load.
        PayActivity a = open(true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CommonDialog && d.isShowing());
        assertEquals("当前已是VIP，请谨慎购买。", ((TextView) d.findViewById(R.id.text1)).getText().toString());
        assertEquals(5, products(a).getAdapter().getItemCount());
    }

    // No network toasts 请连接网络; with network the stand-in cancels and the order stays unpaid.
    @Test
    public void alipayOfflineThenCancelled() {
        PayActivity a = open(false);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the pay button toast instead of ordering; the saved info is
        // put back before the real order.
        shadowOf(cm).setActiveNetworkInfo(null);
        String before = BackendServer.lastOrderNo();
        click(a, R.id.btAliyPay);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        // An unchanged last order number shows no order was created while offline.
        assertEquals(before, BackendServer.lastOrderNo());
        shadowOf(cm).setActiveNetworkInfo(online);
        String orderNo = order(a);
        // No PayTask answer is set in this test and the flow ends in the cancel toast; the server
        // order stays PENDING and MAP_VR stays unusable.
        TestSupport.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PENDING", BackendServer.payStatus(orderNo));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    // Paid answer plus server payment -> polling sees PAID, features refreshed, 支付成功, MAP_VR usable.
    @Test
    public void paidOrderPolledToSuccess() {
        PayActivity a = open(false);
        // 9000 is set before ordering so the PayTask result is ready when the order is placed; the
        // order is then marked paid on the server.
        PayTask.setTestAnswer("9000");
        assertTrue(BackendServer.markPaid(order(a)));
        // Waits for the success AlertDialog; the null check guards getMessage while no dialog
        // exists yet.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // Confirming the dialog finishes PayActivity with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Pausing and resuming MainActivity lets its Me tab read the user type again, now VIP用户.
        main.pause().resume();
        idle();
        assertEquals("VIP用户", text(main.get(), R.id.tvUserType));
    }

    // A refunded or closed order toasts 已退款 / 交易已关闭 and gives no feature.
    @Test
    public void refundedAndClosedOrders() {
        PayActivity a = open(false);
        PayTask.setTestAnswer("9000");
        String[][] cases = {{"REFUNDED", "已退款"}, {"CLOSED", "交易已关闭"}};
        // Each case places a fresh order on the same screen, sets its server status and waits for
        // that status's toast.
        for (String[] c : cases) {
            BackendServer.setOrderStatus(order(a), c[0]);
            TestSupport.waitUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    // A failed product list shows the retry dialog (pay asks for a product); 重试 loads again.
    @Test
    public void failedListRetries() {
        // vipEntry runs first so login and feature setup use the working address; only the
        // PayActivity build sees the broken one.
        Intent entry = vipEntry(false);
        String url = System.getProperty("api.base.url");
        // Port 1 on localhost has nothing listening, so the product request fails; finally
        // restores the address even if the wait times out.
        System.setProperty("api.base.url", "http://localhost:1/");
        try {
            pay = Robolectric.buildActivity(PayActivity.class, entry).setup();
            TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.setProperty("api.base.url", url);
        }
        PayActivity a = pay.get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化数据失败，请重试！", shadowOf(d).getMessage().toString());
        // The failed load leaves the list empty, so pay has nothing selected and toasts 请选择商品.
        assertEquals(0, products(a).getAdapter().getItemCount());
        click(a, R.id.btAliyPay);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // The positive button retries with the restored address, after which the middle product is
        // checked again and shows 0.60 a day.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> products(a).getAdapter().getItemCount() == 5);
        assertEquals("*平均每天最多0.60元/天", text(a, R.id.tvPriceAverage));
    }

    /** Starts the app, logs in (as a MAP_VR owner if vip) and opens 支付 from the Me tab's VIP entry. */
    private PayActivity open(boolean vip) {
        // The wait ensures all five products are bound before a test reads cards.
        pay = Robolectric.buildActivity(PayActivity.class, vipEntry(vip)).setup();
        TestSupport.waitUntil(() -> products(pay.get()).getAdapter().getItemCount() == 5);
        return pay.get();
    }

    /**
     * Always gives payer a MAP_VR that ended one second ago; with vip a second MAP_VR lasting
     * 86,400,000 ms, one day, is added.
     */
    private Intent vipEntry(boolean vip) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        LoginInterface.registerLogin("payer", "pw123");
        TestSupport.waitUntil(() -> CacheUtils.getLoginData().getToken() != null);
        BackendServer.giveFeature("payer", "MAP_VR", System.currentTimeMillis() - 1000);
        if (vip) {
            BackendServer.giveFeature("payer", "MAP_VR", System.currentTimeMillis() + 86_400_000L);
        }
        // resetLoginDate, then waiting for 1 or 2 user features, makes sure the login data in
        // CacheUtils reflects the features just given.
        LoginInterface.resetLoginDate();
        TestSupport.waitUntil(() -> CacheUtils.getLoginData().getUserFeatures().size() == (vip ? 2 : 1));
        main.get().findViewById(R.id.navigation_me).performClick();
        idle();
        // The VIP row's click is captured as an intent; the caller builds PayActivity from it.
        main.get().findViewById(R.id.llVip1).performClick();
        idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps 支付宝支付 and waits for the order it creates on the server. */
    private static String order(Activity a) {
        // The number before the click is kept so an older order is never taken for the new one.
        String before = BackendServer.lastOrderNo();
        click(a, R.id.btAliyPay);
        TestSupport.waitUntil(() -> BackendServer.lastOrderNo() != null && !BackendServer.lastOrderNo().equals(before));
        return BackendServer.lastOrderNo();
    }

    private static RecyclerView products(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    private static View card(Activity a, int pos) {
        RecyclerView r = products(a);
        // Scrolling and idling first lays the position out; findViewHolderForAdapterPosition
        // returns null for a position that is not bound.
        r.scrollToPosition(pos);
        idle();
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String item(Activity a, int pos) {
        View v = card(a, pos);
        // Name and price joined by a space, for example 1个月 ¥18.00.
        return ((TextView) v.findViewById(R.id.tvName)).getText() + " " + ((TextView) v.findViewById(R.id.tvPrice)).getText();
    }

    private static void tap(Activity a, int pos) {
        card(a, pos).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
