/*
 * Robolectric tests that exercise app components one at a time: the local asset web server,
 * HttpManager's event-posting GET, favourite and history storage in FavoriteConfig and
 * CacheConfig, several dialogs and adapters shown in a real activity, and two drawing helpers
 * checked pixel by pixel. The test instance subscribes itself to the default EventBus only during
 * the HTTP test, and collects posted BaseMessageEvents in a list. UI tests build an
 * AppCompatActivity, attach the view under test, and drain the main looper with idle() before
 * reading any view. Helpers at the end build PoiBean and RouteHistoryBean fixtures, read a
 * RecyclerView row's visible texts, and read streams as UTF-8 text.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.sldjf.base.GrayFrameLayout;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.event.BaseMessageEvent;
import com.alritro.sldjf.login.PrivacyDialog;
import com.alritro.sldjf.server.LocalWebServer;
import com.alritro.sldjf.ui.map.dialog.RegionExpandAdapter;
import com.alritro.sldjf.ui.map.dialog.SearchFlagDialog;
import com.alritro.sldjf.ui.map.dialog.SelectHomeCompanyAdapter;
import com.alritro.sldjf.ui.map.interacter.CacheConfig;
import com.alritro.sldjf.ui.map.interacter.FavoriteConfig;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.RegionBean;
import com.alritro.sldjf.ui.map.model.RouteHistoryBean;
import com.alritro.sldjf.ui.map.model.TypePoi;
import com.alritro.sldjf.ui.me.UserAgreementActivity;
import com.alritro.sldjf.util.GlideRoundTransform;
import com.alritro.sldjf.util.HttpManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalPartsTest {

    /**
     * onEvent runs on whichever thread posts the event while the test thread polls the size, so
     * the list must allow concurrent reads and writes.
     */
    private final List<BaseMessageEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Receives events only between register and unregister in httpManagerDoGetPostsEvent; with no
     * threadMode given, EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEvent(BaseMessageEvent event) {
        events.add(event);
    }

    // LocalWebServer serves an app asset as text/html and a 404 "Failed Html" for a missing file
    @Test
    public void localWebServerServesAssets() throws Exception {
        // The URLs below hard-code the loopback address and port 9997, so the test depends on the
        // server listening there once start returns.
        LocalWebServer server = new LocalWebServer();
        server.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9997/user_agreement.html").openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(c.getContentType().startsWith("text/html"));
            // The served body must equal the asset read directly, compared as UTF-8 text, so any
            // change the server makes to the file fails here.
            assertEquals(read(RuntimeEnvironment.getApplication().getAssets().open("user_agreement.html")), read(c.getInputStream()));
            HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:9997/missing.html").openConnection();
            assertEquals(404, missing.getResponseCode());
            // The body is read from getErrorStream because HttpURLConnection throws from
            // getInputStream when the status is 4xx.
            assertEquals("Failed Html", read(missing.getErrorStream()));
        } finally {
            // Stopping in finally frees port 9997 even when an assertion fails, so later tests can
            // bind it again.
            server.stop();
        }
    }

    // doGet posts its event with success and body when reachable, unchanged on 404 or no server
    @Test
    public void httpManagerDoGetPostsEvent() throws Exception {
        TestSupport.startServer();
        String base = System.getProperty("api.base.url");
        int closed;
        // Binding port 0 asks the OS for a free port; closing the socket at once leaves a port
        // with no listener, so the third request fails at connect time rather than with an HTTP
        // status.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Three separate event objects let the assertions tell the replies apart by identity,
        // whatever order the asynchronous callbacks arrive in.
        BaseMessageEvent ok = new BaseMessageEvent(), missing = new BaseMessageEvent(), down = new BaseMessageEvent();
        EventBus.getDefault().register(this);
        try {
            // The query value is percent-encoded so that the URL stays ASCII.
            HttpManager.getInstance().doGet(base + "place/search?query=" + "%E5%A4%A9%E5%AE%89%E9%97%A8", ok);
            HttpManager.getInstance().doGet(base + "place/none", missing);
            HttpManager.getInstance().doGet("http://127.0.0.1:" + closed + "/x", down);
            // Registration happens before the three calls so that no early post is missed;
            // waitUntil then polls until all three events have arrived.
            TestSupport.waitUntil(() -> events.size() >= 3);
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even if
            // waitUntil gives up.
            EventBus.getDefault().unregister(this);
        }
        assertTrue(ok.success);
        assertTrue(ok.result, ok.result.contains("\"status\":0") && ok.result.contains("天安门"));
        // For both the 404 and the refused connection, the very object passed in must have been
        // posted back, with success false and result still null.
        for (BaseMessageEvent e : Arrays.asList(missing, down)) {
            assertTrue(events.contains(e));
            assertFalse(e.success);
            assertNull(e.result);
        }
    }

    // Favourites, route/navigation history, home/company and defaults of CacheConfig
    @Test
    public void cacheAndFavoriteRules() throws Exception {
        // The list starts empty in the fresh test application.
        FavoriteConfig fav = new FavoriteConfig(RuntimeEnvironment.getApplication());
        PoiBean a = poi("A", 1, 1), b = poi("B", 2, 2);
        assertTrue(fav.getFavoriteList().isEmpty());
        // The first add returns 1. Adding b afterwards puts it in front of a, so the list is kept
        // newest first.
        assertEquals(1, fav.addFavorite(a));
        fav.addFavorite(b);
        assertEquals(Arrays.asList(b, a), fav.getFavoriteList());
        // Deleting with a new PoiBean that has the same name and coordinates succeeds, so matching
        // is by equals and not by identity; the second delete of a finds nothing and returns
        // false.
        assertTrue(fav.deleteFavorite(poi("A", 1, 1)));
        assertFalse(fav.deleteFavorite(a));
        assertEquals(Collections.singletonList(b), fav.getFavoriteList());
        assertTrue(fav.clearFavorite());
        assertTrue(fav.getFavoriteList().isEmpty());

        // Worked example: items 0 to 24 go in, then item 10 again as the 26th. Newest first and
        // capped at 20, the first 25 leave 24 down to 5. Re-adding 10 moves it to the front
        // without a duplicate, giving 10, 24..11, 9..5, so index 19 holds 5 and the size stays 20.
        for (int i = 0; i < 26; i++) {
            CacheConfig.addRouteHistory(route(i == 25 ? 10 : i));
            CacheConfig.addNavigationHistory(poi("N" + (i == 25 ? 10 : i), 0, 0));
        }
        List<RouteHistoryBean> routes = CacheConfig.getRouteHistory();
        List<PoiBean> navs = CacheConfig.getNavigationHistory();
        // route(n) and poi(...) build fresh objects here, so these comparisons need
        // RouteHistoryBean and PoiBean equality by value.
        assertEquals(Arrays.asList(route(10), route(24), route(23), route(5)), Arrays.asList(routes.get(0), routes.get(1), routes.get(2), routes.get(19)));
        assertEquals(Arrays.asList(poi("N10", 0, 0), poi("N24", 0, 0), poi("N23", 0, 0), poi("N5", 0, 0)), Arrays.asList(navs.get(0), navs.get(1), navs.get(2), navs.get(19)));
        assertEquals(Arrays.asList(20, 20), Arrays.asList(routes.size(), navs.size()));

        // No home POI is stored before the first setHomePoi.
        assertNull(CacheConfig.getHomePoi());
        a.setAddress("地址");
        a.setCity("深圳");
        a.setTypePoi(TypePoi.SUBWAY_STATION);
        // The stored home POI must round-trip address, city and type as well as name and
        // coordinates.
        CacheConfig.setHomePoi(a);
        CacheConfig.setCompanyPoi(b);
        PoiBean home = CacheConfig.getHomePoi();
        assertEquals(Arrays.asList(a, "地址", "深圳", TypePoi.SUBWAY_STATION), Arrays.asList(home, home.getAddress(), home.getCity(), home.getTypePoi()));
        assertEquals(b, CacheConfig.getCompanyPoi());
        // Passing null clears the stored home and company entries rather than storing an empty
        // POI.
        CacheConfig.setHomePoi(null);
        CacheConfig.setCompanyPoi(null);
        assertEquals(Arrays.asList(null, null), Arrays.asList(CacheConfig.getHomePoi(), CacheConfig.getCompanyPoi()));

        // With nothing stored, both city getters return 北京 and the coordinates are 39.915119,
        // 116.403963.
        assertEquals(Arrays.asList("北京", "北京", 39.915119, 116.403963), Arrays.asList(CacheConfig.getCity(), CacheConfig.getCity2(), CacheConfig.getLatitude(), CacheConfig.getLongitude()));
        // getCity2 follows setCity here, but setCity2 later changes only city2: afterwards city is
        // 上海 and city2 is 广州.
        CacheConfig.setCity("上海");
        assertEquals("上海", CacheConfig.getCity2());
        CacheConfig.setCity2("广州");
        CacheConfig.setLatitude(22.5);
        CacheConfig.setLongitude(114.1);
        assertEquals(Arrays.asList("上海", "广州", 22.5, 114.1), Arrays.asList(CacheConfig.getCity(), CacheConfig.getCity2(), CacheConfig.getLatitude(), CacheConfig.getLongitude()));
    }

    // SearchFlagDialog shows the city and the 12 whole keywords with icon and colour; a pick reports and closes
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchFlagDialogPicksKeyword() {
        // NATIVE graphics mode measures text for real, which the getLayout().getLineEnd check
        // below relies on.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // city2 is set before the dialog is built and shown, so its title shows 杭州.
        CacheConfig.setCity2("杭州");
        List<String> picked = new ArrayList<>();
        // setOnChangeCityListener returns the dialog, which allows the chained call; picked
        // records every keyword handed to the listener.
        SearchFlagDialog dialog = new SearchFlagDialog(activity).setOnChangeCityListener(picked::add);
        dialog.show();
        idle();
        assertEquals("杭州", ((TextView) dialog.findViewById(R.id.tvCityName)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.grid_hot);
        String[] keys = {"美食", "景点", "酒店", "医院", "便利店", "商场", "超市", "停车场", "加油站", "公交站", "地铁站", "电影院"};
        int[] icons = {R.drawable.ic_restaurant_menu, R.drawable.ic_search_see, R.drawable.ic_search_hotel, R.drawable.ic_search_hospital, R.drawable.ic_search_convenience_store, R.drawable.ic_search_mall, R.drawable.ic_search_grocery_store, R.drawable.ic_search_parking_black, R.drawable.ic_search_gas_station, R.drawable.ic_search_bus, R.drawable.ic_search_subway, R.drawable.ic_search_movies};
        assertEquals(12, grid.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so all
            // 12 keyword cells must be bound after idle().
            TextView key = (TextView) grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(keys[i], key.getText().toString());
            assertEquals(keys[i], keys[i].length(), key.getLayout().getLineEnd(0));
            // getDrawable returns a new Drawable on each call, but drawables loaded from the same
            // resource share one constant state, so identity of the constant state proves the
            // icon.
            assertSame(activity.getDrawable(icons[i]).getConstantState(), key.getCompoundDrawables()[0].getConstantState());
            // Text colours are looked up by name as search1 to search12, in the same order as the
            // keywords.
            assertEquals(activity.getColor(activity.getResources().getIdentifier("search" + (i + 1), "color", activity.getPackageName())), key.getCurrentTextColor());
        }
        // Position 8 is 加油站; the listener must get exactly that keyword once, and the dialog must
        // be dismissed.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle();
        assertEquals(Collections.singletonList("加油站"), picked);
        assertFalse(dialog.isShowing());
    }

    // SelectHomeCompanyAdapter binds names, addresses, distances and the button by type
    @Test
    public void selectHomeCompanyAdapterBindsByType() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A RecyclerView lays out no rows without a layout manager.
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        // Worked distances from "here" at 39.9, 116.4: near is 0.0027° of latitude north, about
        // 300 m, and far is 0.0225°, about 2.5 km, which must be shown as [2公里].
        PoiBean near = poi("近", 39.9027, 116.4), far = poi("远", 39.9225, 116.4), line = poi("1路", 39.91, 116.4);
        near.setAddress("东城区");
        line.setTypePoi(TypePoi.BUS_LINE);
        List<PoiBean> list = Arrays.asList(near, far, line);
        List<Object> clicks = new ArrayList<>();
        // The third argument is the reference point for distances; with null, as further down,
        // MyApplication.MY_LOCATION is used and the text gains the prefix 距离您.
        SelectHomeCompanyAdapter adapter = new SelectHomeCompanyAdapter(activity, list, poi("here", 39.9, 116.4));
        adapter.setOnSelectSearchResultListener(new SelectHomeCompanyAdapter.OnSelectSearchResultListener() {
            public void onClickPoi(int position, PoiBean poi) { clicks.add(position); clicks.add(poi); }
            public void onClickNavigation(PoiBean poi) { clicks.add(poi); }
        });
        rv.setAdapter(adapter);
        idle();
        // row gives name, address, distance and button text, with null for hidden views; the
        // BUS_LINE row shows only its name.
        assertEquals(Arrays.asList("近", "东城区", "[300米]", "到这去"), row(rv, 0));
        assertEquals(Arrays.asList("远", null, "[2公里]", "到这去"), row(rv, 1));
        assertEquals(Arrays.asList("1路", null, null, null), row(rv, 2));
        // Clicking llDelete calls onClickNavigation with the POI, and clicking a row calls
        // onClickPoi with its position and POI, so clicks becomes [near, 1, far].
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llDelete).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(near, 1, far), clicks);

        // MY_LOCATION is static application state; placing it at the same point as "here" makes
        // the null-reference case produce the same 300米.
        MyApplication.MY_LOCATION.setLatitude(39.9);
        MyApplication.MY_LOCATION.setLongitude(116.4);
        rv.setAdapter(new SelectHomeCompanyAdapter(activity, list, null));
        idle();
        assertEquals("距离您[300米]", row(rv, 0).get(2));
        // setType returns the adapter. In SELECT_HOME mode the distance is hidden and the button
        // reads 设为家, while the bus line still shows no button.
        rv.setAdapter(new SelectHomeCompanyAdapter(activity, list, null).setType(SelectHomeCompanyAdapter.SELECT_HOME));
        idle();
        assertEquals(Arrays.asList("近", "东城区", null, "设为家"), row(rv, 0));
        assertEquals(null, row(rv, 2).get(3));
        rv.setAdapter(new SelectHomeCompanyAdapter(activity, list, null).setType(SelectHomeCompanyAdapter.SELECT_COMPANY));
        idle();
        assertEquals(Arrays.asList("远", null, null, "设为公司"), row(rv, 1));
    }

    // RegionExpandAdapter lists groups and, once expanded, their children
    @Test
    public void regionExpandAdapterListsGroupsAndChildren() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpandableListView lv = new ExpandableListView(activity);
        activity.setContentView(lv);
        // The second region has null children; expanding it must show only its group row and not
        // fail.
        lv.setAdapter(new RegionExpandAdapter(activity, Arrays.asList(new RegionBean("广东", Arrays.asList("广州", "深圳")), new RegionBean("台湾", null))));
        lv.expandGroup(0);
        lv.expandGroup(1);
        idle();
        List<String> shown = new ArrayList<>();
        // The list's child views are the visible rows, group and child rows interleaved in display
        // order.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView text = lv.getChildAt(i).findViewById(android.R.id.text1);
            shown.add(text.getText().toString());
            // Every row, group or child, uses the black_light text colour.
            assertEquals(activity.getColor(R.color.black_light), text.getCurrentTextColor());
        }
        assertEquals(Arrays.asList("广东", "广州", "深圳", "台湾"), shown);
    }

    // GlideRoundTransform crops to size and makes the corners transparent
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideRoundTransformRoundsCorners() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A 200x100 opaque red source checks the crop to the requested 100x100 as well as the
        // rounding.
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        BitmapPool pool = Glide.get(ctx).getBitmapPool();
        // The radius is 10; the source is wrapped as a Glide Resource from the app's bitmap pool,
        // as transform expects.
        Bitmap out = new GlideRoundTransform(ctx, 10).transform(ctx, BitmapResource.obtain(src, pool), 100, 100).get();
        assertEquals(Arrays.asList(100, 100), Arrays.asList(out.getWidth(), out.getHeight()));
        // All four corner pixels become fully transparent, while the centre and the edge
        // midpoints, far from any corner arc, stay opaque red.
        for (int[] p : new int[][]{{0, 0}, {99, 0}, {0, 99}, {99, 99}}) {
            assertEquals(0, Color.alpha(out.getPixel(p[0], p[1])));
        }
        for (int[] p : new int[][]{{50, 50}, {50, 0}, {0, 50}}) {
            assertEquals(Color.RED, out.getPixel(p[0], p[1]));
        }
    }

    // GrayFrameLayout draws its children and background in grey
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grayFrameLayoutDrawsGrey() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null AttributeSet is passed, as when the view is built in code.
        GrayFrameLayout gray = new GrayFrameLayout(activity, null);
        gray.setBackgroundColor(Color.BLUE);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        gray.addView(child, new FrameLayout.LayoutParams(50, 50));
        // The view is not attached to a window, so it is measured and laid out by hand to give it
        // the 100x100 size that draw needs.
        gray.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        gray.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        gray.draw(new Canvas(bitmap));
        // (25,25) lies inside the 50x50 red child; (75,75) shows only the blue background.
        int red = bitmap.getPixel(25, 25), blue = bitmap.getPixel(75, 75);
        for (int p : new int[]{red, blue}) {
            assertEquals(255, Color.alpha(p));
            // Grey means opaque, with R, G and B equal and above zero; red != blue shows that the
            // two colours map to different greys and not to one flat tone.
            assertTrue(Color.red(p) > 0 && Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        }
        assertTrue(red != blue);
    }

    // PrivacyDialog opens the agreement and privacy pages and reports consent / reject
    @Test
    public void privacyDialogButtons() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity).setOnItemClickListener(new PrivacyDialog.OnItemClickListener() {
            public void onConsent() { calls.add("consent"); }
            public void onReject() { calls.add("reject"); }
        });
        dialog.show();
        idle();
        // The welcome line is built from the app_name string.
        assertEquals("感谢您使用" + activity.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.tvWelcome)).getText().toString());
        // Each pair holds a link's view id and the int "type" extra it must send: 1 for the user
        // agreement, 2 for the privacy page.
        for (int[] link : new int[][]{{R.id.tvUserAgreement, 1}, {R.id.tvPrivacy, 2}}) {
            dialog.findViewById(link[0]).performClick();
            Intent it = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(link[1], it.getIntExtra("type", 0));
            // Starting UserAgreementActivity with the captured intent checks that the type extra
            // picks the page title.
            Activity page = Robolectric.buildActivity(UserAgreementActivity.class, it).setup().get();
            assertEquals(link[1] == 1 ? "用户协议" : "隐私政策", page.getTitle().toString());
        }
        // Back press must leave the dialog showing; only the two buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // btOpen reports consent and dismisses; after showing again, btClose reports reject and
        // dismisses, giving the call order asserted below.
        dialog.findViewById(R.id.btOpen).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("consent", "reject"), calls);
    }

    /**
     * Reads name, address, distance and button views of one bound row; hidden views (not VISIBLE)
     * give null, so the lists above also check visibility.
     */
    private static List<String> row(RecyclerView rv, int position) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.text_name, R.id.text_address, R.id.text_info, R.id.llDelete}) {
            TextView text = item.findViewById(id);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : null);
        }
        return texts;
    }

    /**
     * Routes differ only in n, which is both the start name suffix and its latitude, and all share
     * the same end "E".
     */
    private static RouteHistoryBean route(int n) {
        return new RouteHistoryBean(poi("S" + n, n, 0), poi("E", 0, 0));
    }

    /**
     * Builds a POI with only name and coordinates set; the tests add address, city or type where
     * they need them.
     */
    private static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work finishes before the
     * views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws Exception {
        // try-with-resources closes the stream it is handed, including connection streams, once
        // the bytes are copied.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
