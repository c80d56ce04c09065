/*
 * Robolectric tests for PoiStreetViewActivity, reached by picking a search result in
 * SearchActivity, covering the POI details, the panorama card and the route choices. The class
 * registers itself on EventBus and counts PanoramaEvent and AutoLoginEvent, so start() can wait
 * for a panorama lookup and login() can wait for each login. setUp fixes MY_LOCATION to a point in
 * 北京市, which the baidumap route intent is expected to carry as its origin. Each activity built is
 * kept in started and destroyed in tearDown.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.event.PanoramaEvent;
import com.alritro.sldjf.login.VipDialog;
import com.alritro.sldjf.ui.map.PanoramaActivity;
import com.alritro.sldjf.ui.map.PoiStreetViewActivity;
import com.alritro.sldjf.ui.map.SearchActivity;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.SearchType;
import com.baidu.mapapi.map.MapView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewTest {
    /**
     * Controllers built by start(), destroyed together after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Counts of PanoramaEvent and AutoLoginEvent received, read as before and after marks for
     * waiting.
     */
    private int lookups, logins;

    @Before
    public void setUp() {
        TestSupport.startServer();
        MyApplication.MY_LOCATION.setLatitude(39.9152);
        MyApplication.MY_LOCATION.setLongitude(116.4039);
        MyApplication.MY_LOCATION.setCity("北京市");
        // Registering delivers the events counted by the two subscriber methods below.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        started.forEach(ActivityController::destroy);
    }

    /**
     * Priority -1 places this subscriber after default-priority subscribers of the same event on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onPanorama(PanoramaEvent event) {
        lookups++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onLogin(AutoLoginEvent event) {
        logins++;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The count is read before building, so a lookup that finishes during setup() is still
        // seen.
        int before = lookups;
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Only PoiStreetViewActivity waits for a PanoramaEvent, so its card visibility is settled
        // before a test reads it; SearchActivity returns at once.
        if (type == PoiStreetViewActivity.class) {
            TestSupport.waitUntil(() -> lookups > before);
        }
        return controller.get();
    }

    private PoiStreetViewActivity pick(String keyword) {
        // A SearchType.CITY search; the first result is clicked and the activity it starts is
        // built through start().
        SearchActivity search = start(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchType.CITY));
        ((TextView) search.findViewById(R.id.editSearch)).setText(keyword);
        ListView list = search.findViewById(R.id.list_result);
        // The list becoming visible means results for the keyword have arrived.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // performItemClick with a freshly built row view for position 0 fires the list's item
        // click as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return start(PoiStreetViewActivity.class, shadowOf(search).getNextStartedActivity());
    }

    private void login(String feature) {
        int before = logins;
        // Each registerLogin must produce one AutoLoginEvent; the second login after giving the
        // feature refreshes login data to include it.
        LoginInterface.registerLogin("poiuser", "secret1");
        TestSupport.waitUntil(() -> logins > before);
        if (feature != null) {
            // The feature lasts 86,400,000 ms, one day from now.
            BackendServer.giveFeature("poiuser", feature, System.currentTimeMillis() + 86_400_000L);
            LoginInterface.registerLogin("poiuser", "secret1");
            TestSupport.waitUntil(() -> logins > before + 1);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertPanoramaAt(Intent intent, double lat, double lng) {
        assertEquals(PanoramaActivity.class.getName(), intent.getComponent().getClassName());
        // The panorama point travels as a LatLng extra under latLng; coordinates are compared
        // within 1e-9.
        LatLng point = intent.getParcelableExtra("latLng");
        assertEquals(lat, point.latitude, 1e-9);
        assertEquals(lng, point.longitude, 1e-9);
    }

    // The picked result shows marker, name, address and panorama card; the card opens the panorama behind the VIP check
    @Test
    public void pickedResultShowsPoiAndPanorama() {
        PoiStreetViewActivity activity = pick("天安门");
        View screen = activity.getWindow().getDecorView();
        assertEquals("天安门", text(screen, R.id.title));
        assertEquals("北京市东城区东长安街", text(screen, R.id.tvStreetAddress));
        LatLng target = ((MapView) activity.findViewById(R.id.map)).getMap().getMapStatus().target;
        assertEquals(39.910123, target.latitude, 1e-9);
        assertEquals(116.403743, target.longitude, 1e-9);
        View card = activity.findViewById(R.id.panoramaInclude);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("天安门", text(card, R.id.title));

        // Logged in without MAP_VR, the card opens the VIP dialog and starts nothing.
        login(null);
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once MAP_VR is given, the same card starts PanoramaActivity at the POI's own
        // coordinates.
        login("MAP_VR");
        card.performClick();
        assertPanoramaAt(shadowOf(activity).getNextStartedActivity(), 39.910123, 116.403743);
    }

    // No panorama near -> no card; payment not needed -> panorama; a POI at 0,0 -> notice
    @Test
    public void cardRulesAndUnknownPlace() {
        // This result has no panorama near it, so the card is GONE.
        assertEquals(View.GONE, pick("首都国际机场").findViewById(R.id.panoramaInclude).getVisibility());

        // With needPay false, a login with no feature is enough for the card to open the panorama.
        BackendServer.setConfig("needPay", "false");
        login(null);
        PoiStreetViewActivity activity = pick("故宫");
        activity.findViewById(R.id.panoramaInclude).performClick();
        assertPanoramaAt(shadowOf(activity).getNextStartedActivity(), 39.917749, 116.403399);

        // A PoiBean with nothing set is passed straight in; the screen answers with a notice
        // dialog.
        start(PoiStreetViewActivity.class, new Intent(activity, PoiStreetViewActivity.class).putExtra("poiBean", new PoiBean()));
        assertEquals("抱歉，没有查到该位置的地理信息", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text1));
    }

    // 到这去 -> MapTipsDialog -> Baidu (toast without the app) / Gaode / Tencent route intents to the POI
    @Test
    public void goThereStartsRouteIntents() {
        PoiStreetViewActivity activity = pick("北京站");
        // Indexed by loop pass; pass 0 has no URI because nothing handles baidumap yet, and pass 3
        // repeats choice 0 after a handler is added. Entries are prefixes: the baidumap one stops
        // at name:, and its origin is the MY_LOCATION set in setUp.
        String[] expected = {null, "androidamap://route?sourceApplication=amap&dlat=39.90429&dlon=116.433324&dname=" + Uri.encode("北京站") + "&dev=0&t=0",
                "qqmap://map/routeplan?type=drive&to=" + Uri.encode("北京站") + "&tocoord=39.90429,116.433324",
                "baidumap://map/direction?origin=latlng:39.9152,116.4039&destination=latlng:39.90429,116.433324|name:"};
        // An activity with a VIEW filter for the baidumap scheme, added only before pass 3, makes
        // that choice resolvable.
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Route");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        // Each pass reopens the dialog through cardGoThere and clicks choice item % 3, so passes 0
        // and 3 both pick the first choice, before and after the handler exists.
        for (int item = 0; item < 4; item++) {
            if (item == 3) {
                shadowOf(activity.getPackageManager()).addActivityIfNotPresent(baidu);
                shadowOf(activity.getPackageManager()).addIntentFilterForActivity(baidu, filter);
            }
            activity.findViewById(R.id.cardGoThere).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item % 3);
            // getNextStartedActivity returns null when nothing was started, which marks the pass
            // with no handler.
            Intent route = shadowOf(activity).getNextStartedActivity();
            if (expected[item] == null) {
                assertNull(route);
                assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
            } else {
                assertTrue(route.getDataString(), route.getDataString().startsWith(expected[item]));
            }
        }
    }
}
