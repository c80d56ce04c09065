/*
 * Robolectric tests of the map tab in MainActivity against a real BaiduMap: the map type and zoom
 * buttons, locating through the GPS and permission dialogs, the answers to a permission request
 * from the search card, and a zoom limit lifted by the MAP_VR feature. The CityGeocoder shadow
 * replaces geocoding, so every fix resolves to 上海市. setUp starts the test backend, builds the
 * activity, closes the dialog shown at launch and keeps the map and LocationManager for each test.
 * Helpers click views with a looper drain after each click, simulate GPS fixes, and answer the
 * system permission request by feeding a result back to the activity.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.login.LoginDialog;
import com.alritro.sldjf.login.ZoomVipDialog;
import com.alritro.sldjf.ui.map.SearchActivity;
import com.alritro.sldjf.ui.map.interacter.CacheConfig;
import com.alritro.sldjf.ui.me.PayActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.constants.FeatureEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTabTest.CityGeocoder.class)
public class MapTabTest {
    private MainActivity activity;
    private BaiduMap map;
    private LocationManager locationManager;

    /** The device's geocoder: every point lies in 上海市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Reporting a geocoder present lets code that checks availability go on to
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog shown at launch is closed through its tvPrimary button before the map is
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        idle();
        map = ((MapView) activity.findViewById(R.id.map)).getMap();
        locationManager = activity.getSystemService(LocationManager.class);
    }

    // Satellite map, zoom down to min, type toggle, locate through GPS and permission dialogs.
    @Test
    public void mapTabZoomTypeAndLocate() {
        // The map starts as satellite; each ivMapType click switches the type, to 1 and then to 2.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.ivMapType, 1);
        assertEquals(1, map.getMapType());
        click(R.id.ivMapType, 1);
        assertEquals(2, map.getMapType());
        // Zoom starts at 12 and moves by 1 per click; ten zoom-outs from 12 stop at the map's
        // minimum level.
        click(R.id.ivZoomIn, 1);
        assertEquals(13f, zoom(), 0);
        click(R.id.ivZoomOut, 1);
        assertEquals(12f, zoom(), 0);
        click(R.id.ivZoomOut, 10);
        assertEquals(map.getMinZoomLevel(), zoom(), 0);

        // With GPS off, btn_location shows the GPS dialog; its OK opens the location settings, and
        // the result from that screen, with GPS now on, continues to the permission explanation
        // dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(R.id.btn_location, 1);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", text(gps, R.id.text1));
        gps.findViewById(R.id.bt_ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is set before returning from settings, so the locate after the grant finds this
        // point.
        fix(31.230416, 121.473701);
        shadowOf(activity).receiveResult(settings, 0, null);
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前功能需要用到定位权限，请打开该权限，否则无法正常使用。", text(ask, R.id.text1));
        ask.findViewById(R.id.bt_ok).performClick();
        answerPermissions(true);

        // A successful locate zooms to 14, centres the map and stores the city, from CityGeocoder,
        // and the coordinates in both CacheConfig and MY_LOCATION.
        assertEquals(14f, zoom(), 0);
        assertEquals(121.473701, map.getMapStatus().target.longitude, 1e-9);
        assertEquals("上海市", CacheConfig.getCity());
        assertEquals(31.230416, CacheConfig.getLatitude(), 1e-9);
        assertEquals(121.473701, CacheConfig.getLongitude(), 1e-9);
        assertEquals("上海市", MyApplication.MY_LOCATION.getCity());
        assertEquals(31.230416, MyApplication.MY_LOCATION.getLatitude(), 1e-9);
    }

    // A 0,0 fix only toasts; a denied permission toasts 授权失败 and does not locate; a new map view locates again.
    @Test
    public void zeroFixAndDeniedPermission() {
        // A 0,0 fix counts as no location at all.
        fix(0, 0);
        click(R.id.btn_location, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        answerPermissions(false);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_location, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        answerPermissions(true);
        // Granted but without a usable fix: only the toast appears, zoom stays 12 and the cached
        // defaults 北京 and 39.915119 are kept.
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(12f, zoom(), 0);
        assertEquals(0, MyApplication.MY_LOCATION.getLatitude(), 0);
        assertEquals("北京", CacheConfig.getCity());
        assertEquals(39.915119, CacheConfig.getLatitude(), 0);

        fix(31.230416, 121.473701);
        // Detaching and reattaching the map fragment recreates its view, which locates on its own
        // with the new fix and no button click.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("map");
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        idle();
        assertEquals(31.230416, MyApplication.MY_LOCATION.getLatitude(), 1e-9);
    }

    // Each permission request gives one answer: "don't ask again" one dialog (none left after 取消),
    // deny one toast, allow one SearchActivity.
    @Test
    public void searchCardPermissionAnswersOnce() {
        // Denied with askAgain false gives the settings dialog; 取消 must leave no dialog showing.
        click(R.id.searchCard, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        answerPermissions(false, false);
        Dialog manual = ShadowDialog.getLatestDialog();
        assertEquals("请在权限设置中授予\"定位权限\"，否则该功能无法使用", text(manual, R.id.text1));
        manual.findViewById(R.id.tvCancel).performClick();
        idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // Counting toasts proves that one denial gives exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.searchCard, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        answerPermissions(false);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        click(R.id.searchCard, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        answerPermissions(true);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second null read proves that one grant starts SearchActivity only once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // With no location permission, past zoom 17 without MAP_VR -> back to 15 and ZoomVipDialog (login, then
    // PayActivity); with MAP_VR up to max.
    @Test
    public void deepZoomNeedsVip() {
        // Waits until the backend's pay state has loaded, which the zoom limit below depends on.
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        // From 12, five clicks reach 17; the sixth would pass 17, so zoom drops to 15 and
        // ZoomVipDialog appears.
        click(R.id.ivZoomIn, 5);
        assertEquals(17f, zoom(), 0);
        click(R.id.ivZoomIn, 1);
        assertEquals(15f, zoom(), 0);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof ZoomVipDialog && vip.isShowing());

        // Without a login, cardGoVip opens LoginDialog with a toast and starts no activity.
        vip.findViewById(R.id.cardGoVip).performClick();
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        login.findViewById(R.id.close).performClick();
        idle();

        // Registration logs in asynchronously; once a user name is cached, cardGoVip starts
        // PayActivity and dismisses the VIP dialog.
        LoginInterface.registerLogin("maptab", "pw123456");
        TestSupport.waitUntil(() -> !CacheUtils.getUserPassword().getUserName().isEmpty());
        vip.findViewById(R.id.cardGoVip).performClick();
        idle();
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isShowing());

        // MAP_VR is granted for one day (86,400,000 ms); resetLoginDate is called and the test
        // waits until CacheUtils reports the feature usable.
        BackendServer.giveFeature("maptab", "MAP_VR", System.currentTimeMillis() + 86_400_000L);
        LoginInterface.resetLoginDate();
        TestSupport.waitUntil(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Twenty clicks from 15 stop at the maximum level, and no further dialog is shown.
        click(R.id.ivZoomIn, 20);
        assertEquals(map.getMaxZoomLevel(), zoom(), 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private void click(int id, int times) {
        // idle() after each click lets that click's posted work finish before the next one.
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    private float zoom() {
        return map.getMapStatus().zoom;
    }

    private void fix(double lat, double lng) {
        // Builds a GPS fix with accuracy and current time and sets it as the simulated location on
        // the shadow LocationManager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Answers the system permission screen the way Android does (through the activity's result). */
    private void answerPermissions(boolean grant) {
        // A denial here means a plain deny (askAgain true), after which the app may ask again.
        answerPermissions(grant, true);
    }

    /** Denied with askAgain false is "don't ask again": no rationale to show. */
    private void answerPermissions(boolean grant, boolean askAgain) {
        // Draining first lets the permission request intent be started; its names extra lists what
        // the app asked for.
        idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (String name : names) {
            if (grant) {
                // On grant, the permissions are also granted in the shadow application, so later
                // permission checks agree with the result.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name);
            } else {
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(name, askAgain);
            }
        }
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, one per
        // requested name.
        Arrays.fill(results, grant ? 0 : -1);
        // The answer goes back through the activity result, as the system's permission screen
        // replies, followed by a drain so the app's reaction runs.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
