/*
 * Checks the first start of MainActivity: the consent dialog over the map tab, what accepting and
 * refusing do, the dialog's two agreement links and the bottom bar's tab switching. The map and
 * location SDKs each keep their consent in a private static agreePrivacy field, which mapSdkAgreed
 * reads and writes by reflection. setUp clears both fields so each test starts unconsented, and
 * tearDown puts back the value found before. Accepting is expected to set both fields, report the
 * device to the loopback backend and be stored so a later start skips the dialog. Refusing is
 * expected to finish the activity and store nothing.
 */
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alritro.sldjf.dialog.FirstProtocolDialog;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.dravetix.network.util.SharePreferenceUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Combined value of both SDK flags before the test. The fields are static, so without
     * restoring them a test's consent choice would carry into later code that uses these classes.
     */
    private boolean agreedBefore;

    @Before
    public void setUp() {
        // Also clears the backend's device set, so the wait below for exactly 1 device is not met
        // by an earlier start.
        TestSupport.startServer();
        agreedBefore = mapSdkAgreed(null);
        mapSdkAgreed(false);
    }

    @After
    public void tearDown() {
        mapSdkAgreed(agreedBefore);
    }

    // Consent dialog over the map tab; 同意 initialises the SDKs and is remembered.
    @Test
    public void consentInitialisesAndIsRemembered() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown during setup(), so it is the latest dialog Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstProtocolDialog && dialog.isShowing());
        assertTrue(fragment(a, "map").isVisible());
        assertFalse(fragment(a, "me").isVisible());
        // tvPrimary is the 同意 button.
        dialog.findViewById(R.id.tvPrimary).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(mapSdkAgreed(null));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // The device is reported from another thread, so the test polls until the backend has
        // recorded exactly one device id.
        TestSupport.waitUntil(() -> BackendServer.deviceCount() == 1);

        // Clears the SDK flags but leaves the stored agreement. The second start must set the
        // flags again from storage without showing a new dialog, which assertSame checks by
        // finding the old dialog still the latest.
        mapSdkAgreed(false);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(fragment(again, "map").isVisible());
        assertTrue(mapSdkAgreed(null));
    }

    // 不同意 closes the app and nothing is remembered; the dialog cannot be backed out of.
    @Test
    public void rejectClosesApp() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the dialog must not dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // tvSecondary is the 不同意 button.
        dialog.findViewById(R.id.tvSecondary).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
        assertFalse(mapSdkAgreed(null));
        // An empty result under the "" default shows that no agreement was written under
        // KEY_AGREE_PROTOCOL.
        assertEquals("", SharePreferenceUtils.get(MainActivity.KEY_AGREE_PROTOCOL, ""));
        // A fresh start shows a new consent dialog, since nothing was stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstProtocolDialog && ShadowDialog.getLatestDialog() != dialog);
    }

    // The dialog's 《用户协议》 and 《隐私政策》 links open the matching page.
    @Test
    public void dialogLinksOpenAgreementPages() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // Expects exactly two clickable spans, taken in the order getSpans returns them, to match
        // the titles array.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // getNextStartedActivity pops the intent it returns, so each pass sees only the
            // activity its own link started. The "type" extra is expected to be 1 for 《用户协议》 and 2
            // for 《隐私政策》.
            links[i].onClick(content);
            assertEquals(i + 1, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
        }
    }

    // The bottom bar switches map and me tab, each keeping its state.
    @Test
    public void bottomBarKeepsTabState() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // Accepts consent first, so the tabs and map controls can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        idle();
        Fragment map = fragment(a, "map");
        Fragment me = fragment(a, "me");
        // One press on zoom in. The zoom of 13 checked after the tab round trip must have survived
        // hiding the map fragment.
        a.findViewById(R.id.ivZoomIn).performClick();
        idle();
        // Kept so the test can check by identity that returning to the map tab reuses this view
        // rather than building a new one.
        MapView mapView = a.findViewById(R.id.map);

        a.findViewById(R.id.navigation_me).performClick();
        idle();
        assertEquals(R.id.navigation_me, ((BottomNavigationView) a.findViewById(R.id.bottomNav)).getSelectedItemId());
        assertTrue(me.isVisible());
        assertFalse(map.isVisible());
        // Scroll position on the me tab, checked again after a round trip to the map tab.
        me.getView().scrollTo(0, 200);
        a.findViewById(R.id.navigation_map).performClick();
        idle();
        assertTrue(map.isVisible());
        assertFalse(me.isVisible());
        assertSame(mapView, a.findViewById(R.id.map));
        assertEquals(13f, mapView.getMap().getMapStatus().zoom, 0);
        a.findViewById(R.id.navigation_me).performClick();
        idle();
        assertEquals(200, me.getView().getScrollY());

        // recreate() destroys and rebuilds the activity as for a configuration change. The me tab
        // selected before must come back, both in fragment visibility and in the bar's selected
        // item.
        a = controller.recreate().get();
        idle();
        assertTrue(fragment(a, "me").isVisible());
        assertFalse(fragment(a, "map").isVisible());
        assertEquals(R.id.navigation_me, ((BottomNavigationView) a.findViewById(R.id.bottomNav)).getSelectedItemId());
    }

    /**
     * Reads the private static agreePrivacy flag of SDKInitializer and LocationClient by
     * reflection and returns true only if both are true. A non-null value is first written to both
     * fields, while null only reads. A missing field fails the test with an AssertionError.
     */
    private static boolean mapSdkAgreed(Boolean value) {
        boolean agreed = true;
        try {
            for (Class<?> sdk : new Class<?>[]{SDKInitializer.class, LocationClient.class}) {
                Field f = sdk.getDeclaredField("agreePrivacy");
                f.setAccessible(true);
                if (value != null) {
                    // The target is null because the field is static.
                    f.setBoolean(null, value);
                }
                agreed &= f.getBoolean(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return agreed;
    }

    /**
     * Finds a tab fragment by the tag it was added under, "map" or "me".
     */
    private static Fragment fragment(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
