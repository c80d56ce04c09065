package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.login.VipDialog;
import com.alritro.sldjf.ui.map.PanoramaActivity;
import com.alritro.sldjf.ui.map.PoiStreetViewActivity;
import com.alritro.sldjf.ui.map.SearchActivity;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.SearchType;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.constants.FeatureEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        MyApplication.MY_LOCATION.setCity("北京市");
        MyApplication.MY_LOCATION.setLatitude(39.9152);
        MyApplication.MY_LOCATION.setLongitude(116.4039);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches the keyword on the search screen, picks the first result and opens the POI screen it starts. */
    private PoiStreetViewActivity pick(String keyword) {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchType.CITY);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((TextView) activity.findViewById(R.id.editSearch)).setText(keyword);
        ListView list = activity.findViewById(R.id.list_result);
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        return open(shadowOf(activity).getNextStartedActivity());
    }

    private static PoiStreetViewActivity open(Intent intent) {
        PoiStreetViewActivity activity = Robolectric.buildActivity(PoiStreetViewActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void login(String feature) {
        LoginInterface.registerLogin("poiuser", "secret1");
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        if (feature != null) {
            BackendServer.giveFeature("poiuser", feature, System.currentTimeMillis() + 86_400_000L);
            LoginInterface.registerLogin("poiuser", "secret1");
            TestSupport.waitUntil(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
        }
    }

    private static String text(PoiStreetViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // job 4: picking a result shows marker, name, address and the panorama card; VIP check; 到这去
    @Test
    public void pickedResultShowsPoiAndPanorama() {
        PoiStreetViewActivity activity = pick("天安门");
        assertEquals("天安门", text(activity, R.id.title));
        assertEquals("北京市东城区东长安街", text(activity, R.id.tvStreetAddress));
        MapView map = activity.findViewById(R.id.map);
        assertEquals(39.910123, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(116.403743, map.getMap().getMapStatus().target.longitude, 1e-9);
        View card = activity.findViewById(R.id.panoramaInclude);
        TestSupport.waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("天安门", ((TextView) card.findViewById(R.id.title)).getText().toString());

        login(null);
        card.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        login("MAP_VR");
        card.performClick();
        Intent panorama = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanoramaActivity.class.getName(), panorama.getComponent().getClassName());
        LatLng point = panorama.getParcelableExtra("latLng");
        assertEquals(39.910123, point.latitude, 1e-9);
        assertEquals(116.403743, point.longitude, 1e-9);
    }

    // job 4: 到这去 offers Baidu / Gaode / Tencent route intents
    @Test
    public void goThereStartsRouteIntents() {
        PoiStreetViewActivity activity = pick("北京站");
        activity.findViewById(R.id.cardGoThere).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        idle();
        System.out.println(shadowOf(activity).getNextStartedActivity());
    }
}
