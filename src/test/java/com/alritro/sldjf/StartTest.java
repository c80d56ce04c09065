package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alritro.sldjf.dialog.FirstProtocolDialog;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.dravetix.network.util.SharePreferenceUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        System.out.println("PROBE before: um=" + UMConfigure.sAppkey + "/" + UMConfigure.sChannel + " init=" + UMConfigure.getInitStatus()
                + " bugly=" + CrashReport.getAppID() + " map=" + mapAgreed());
    }

    // Issue 7 job 1: consent dialog over the map tab; 同意 initialises the SDKs and is remembered.
    @Test
    public void consentInitialisesAndIsRemembered() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstProtocolDialog && dialog.isShowing());
        assertTrue(fragment(a, "map").isVisible());
        assertFalse(fragment(a, "me").isVisible());
        dialog.findViewById(R.id.tvPrimary).performClick();
        idle();
        assertFalse(dialog.isShowing());
        System.out.println("PROBE after: um=" + UMConfigure.sAppkey + "/" + UMConfigure.sChannel + " init=" + UMConfigure.getInitStatus()
                + " bugly=" + CrashReport.getAppID() + " map=" + mapAgreed());
        TestSupport.waitUntil(() -> BackendServer.deviceCount() == 1);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(fragment(again, "map").isVisible());
    }

    // Issue 7 job 1: 不同意 closes the app and nothing is remembered; the dialog cannot be backed out of.
    @Test
    public void rejectClosesApp() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvSecondary).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
        assertEquals("", SharePreferenceUtils.get(MainActivity.KEY_AGREE_PROTOCOL, ""));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstProtocolDialog && ShadowDialog.getLatestDialog() != dialog);
    }

    // Issue 7 job 1: the dialog's 《用户协议》 and 《隐私政策》 links open the matching page.
    @Test
    public void dialogLinksOpenAgreementPages() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            assertEquals(i + 1, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
        }
    }

    // Issue 7 job 2: the bottom bar switches map and me tab, each keeping its state.
    @Test
    public void bottomBarKeepsTabState() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        idle();
        Fragment map = fragment(a, "map");
        Fragment me = fragment(a, "me");
        a.findViewById(R.id.ivZoomIn).performClick();
        idle();
        MapView mapView = a.findViewById(R.id.map);
        float zoom = mapView.getMap().getMapStatus().zoom;

        a.findViewById(R.id.navigation_me).performClick();
        idle();
        assertEquals(R.id.navigation_me, ((BottomNavigationView) a.findViewById(R.id.bottomNav)).getSelectedItemId());
        assertTrue(me.isVisible());
        assertFalse(map.isVisible());
        View meView = me.getView();
        a.findViewById(R.id.navigation_map).performClick();
        idle();
        assertTrue(map.isVisible());
        assertFalse(me.isVisible());
        assertSame(mapView, a.findViewById(R.id.map));
        assertEquals(zoom, mapView.getMap().getMapStatus().zoom, 0);
        a.findViewById(R.id.navigation_me).performClick();
        idle();
        assertSame(meView, me.getView());
    }

    private static boolean mapAgreed() throws Exception {
        java.lang.reflect.Field f = SDKInitializer.class.getDeclaredField("agreePrivacy");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    private static Fragment fragment(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
