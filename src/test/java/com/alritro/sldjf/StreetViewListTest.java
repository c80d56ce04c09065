/*
 * Tests the street-view list screen opened from the map tab: paging, the VIP check before a
 * panorama, the back arrow, and panoramas opened from the domestic list. Every activity is built
 * through start, which records its controller so tearDown destroys each one. Each tap that would
 * launch a screen is read back as the Intent Robolectric recorded and then built into an activity
 * by hand. Logins go to the loopback backend through LoginInterface, and the test counts
 * AutoLoginEvent posts on the bus to know when one has finished.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alritro.sldjf.login.VipDialog;
import com.alritro.sldjf.ui.map.PanoramaActivity;
import com.alritro.sldjf.ui.street.StreetViewListActivity;
import com.baidu.mapapi.model.LatLng;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StreetViewListTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;
    /**
     * Number of AutoLoginEvent deliveries since setUp; login waits for it to grow.
     */
    private int logins;

    @Before
    public void setUp() {
        // This has to run before registering: startServer replaces the default EventBus, so
        // registering first would subscribe to a bus that is no longer the default.
        TestSupport.startServer();
        EventBus.getDefault().register(this);
        main = start(MainActivity.class, null);
        // Accepts the consent dialog so the map tab's entries can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        idle();
    }

    @After
    public void tearDown() {
        started.forEach(ActivityController::destroy);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent lets Robolectric build a default one. Idling after setup lets the activity's
     * queued start-up work run before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the list from the map tab; its toolbar shows the title and a back arrow. */
    private ListView open(int entry, String title, int firstPage) {
        // Robolectric records the launched intent instead of starting the activity, so the list
        // screen is built below from getNextStartedActivity.
        main.findViewById(entry).performClick();
        idle();
        StreetViewListActivity screen = start(StreetViewListActivity.class, shadowOf(main).getNextStartedActivity());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(title, toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        ListView list = screen.findViewById(R.id.list_street);
        // The first page arrives from a network thread, so this waits until the adapter holds
        // exactly firstPage rows.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == firstPage);
        return list;
    }

    private static String row(ListView list, int i) {
        // For example, text1 "天安门广场" and text2 "北京市" give "天安门广场 北京市".
        View view = list.getAdapter().getView(i, null, list);
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " " + ((TextView) view.findViewById(android.R.id.text2)).getText();
    }

    private static Intent tap(ListView list, int i) {
        // The row's position doubles as its id. The result is null when the click started no
        // activity, as when the VipDialog appears instead.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /**
     * Priority -1 is below EventBus's default of 0, so this runs after main-thread subscribers of
     * default priority, once the app has handled the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onLogin(AutoLoginEvent event) {
        logins++;
    }

    /**
     * Logs the fixed user in through registerLogin, which creates the account on first use. With a
     * feature, it grants that feature on the backend for one day (86,400,000 ms) and logs in
     * again, because a login answer carries the user's features; it then waits for a second
     * AutoLoginEvent.
     */
    private void login(String feature) {
        int before = logins;
        LoginInterface.registerLogin("streetuser", "secret1");
        TestSupport.waitUntil(() -> logins > before);
        if (feature != null) {
            BackendServer.giveFeature("streetuser", feature, System.currentTimeMillis() + 86_400_000L);
            LoginInterface.registerLogin("streetuser", "secret1");
            TestSupport.waitUntil(() -> logins > before + 1);
        }
    }

    // Type 2 pages the panorama list; an item opens the panorama behind the VIP check; back closes the list
    @Test
    public void globalListPagesAndOpensPanorama() {
        // The type 2 list shows 20 rows on its first page.
        ListView list = open(R.id.global_street_layout, "全球街景", 20);
        assertEquals("天安门广场 北京市", row(list, 0));
        // Selecting the last row of page 1 requests page 2, bringing the total to 25. Selecting
        // the new last row requests nothing more, so the count stays at 25.
        list.setSelection(19);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 25);
        assertEquals("滨海湾金沙 新加坡", row(list, 24));
        list.setSelection(24);
        idle();
        assertEquals(25, list.getAdapter().getCount());

        // Without a login holding MAP_VR, the tap starts nothing and shows the VipDialog instead.
        assertNull(tap(list, 24));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        login("MAP_VR");
        Intent panorama = tap(list, 24);
        assertEquals(PanoramaActivity.class.getName(), panorama.getComponent().getClassName());
        LatLng point = panorama.getParcelableExtra("latLng");
        // The intent carries the tapped row's point as a LatLng extra; for row 24 it is expected
        // to be 1.283, 103.8603.
        assertEquals(1.283, point.latitude, 1e-9);
        assertEquals(103.8603, point.longitude, 1e-9);

        Toolbar toolbar = ((Activity) list.getContext()).findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // list activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(((Activity) list.getContext()).isFinishing());
    }

    // Type 1 lists the street views; each opens a panorama that is found near its point
    @Test
    public void domesticItemsOpenFoundPanoramas() throws InterruptedException {
        // With needPay set to "false", the test logs in without any feature and expects the
        // domestic panoramas to open directly.
        BackendServer.setConfig("needPay", "false");
        login(null);
        // The type 1 list shows 16 rows on its first page.
        ListView list = open(R.id.domestic_street_layout, "国内街景", 16);
        assertEquals("天安门广场 北京市", row(list, 0));
        for (int i = 0; i < 16; i++) {
            View view = start(PanoramaActivity.class, tap(list, i)).findViewById(R.id.panorama);
            // Panorama work runs on threads named "PanoramaView". Joining each of them before
            // idling lets their results reach the main looper first.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("PanoramaView".equals(thread.getName())) {
                    thread.join();
                }
            }
            idle();
            // The row text serves as the failure message, so a failing item is named. VISIBLE
            // means a panorama was found near that point.
            assertEquals(row(list, i), View.VISIBLE, view.getVisibility());
        }
    }
}
