package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.ui.map.PoiStreetViewActivity;
import com.alritro.sldjf.ui.map.SearchActivity;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.SearchType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        MyApplication.MY_LOCATION.setCity("北京市");
        MyApplication.MY_LOCATION.setLatitude(39.910123);
        MyApplication.MY_LOCATION.setLongitude(116.403743);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("type", SearchType.CITY);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ListView results() {
        return activity.findViewById(R.id.list_result);
    }

    /** Each result row as "name distance". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = results();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView info = row.findViewById(R.id.text_info);
            rows.add(((TextView) row.findViewById(R.id.text_name)).getText()
                    + (info.getVisibility() == View.VISIBLE ? " " + info.getText() : ""));
        }
        return rows;
    }

    private List<String> history() {
        List<String> keys = new ArrayList<>();
        ListView list = activity.findViewById(R.id.list_history);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.add((String) list.getAdapter().getItem(i));
        }
        return keys;
    }

    private void type(String key) {
        ((TextView) activity.findViewById(R.id.editSearch)).setText(key);
        idle();
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // job 3: city search with distances, 国内/全球, history, back to history
    @Test
    public void searchesCityThenWorld() {
        type("站");
        TestSupport.waitUntil(() -> results().getVisibility() == View.VISIBLE);
        assertEquals(List.of("北京站 2公里"), rows());

        click(R.id.tvChange);
        assertEquals("全球", ((TextView) activity.findViewById(R.id.tvChange)).getText().toString());
        click(R.id.tvSearch);
        TestSupport.waitUntil(() -> results().getAdapter().getCount() == 4);
        System.out.println(rows());

        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(List.of("站"), history());
    }

    @Test
    public void explore() {
        type("站");
        TestSupport.waitUntil(() -> results().getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        idle();
        System.out.println("history " + history() + " llHistory " + activity.findViewById(R.id.llHistory).getVisibility());
        ListView h = activity.findViewById(R.id.list_history);
        View row = h.getAdapter().getView(0, null, h);
        row.findViewById(R.id.btn_close).performClick();
        idle();
        System.out.println("after delete " + history());
        click(R.id.tvChange);
        type("市");
        TestSupport.waitUntil(() -> results().getVisibility() == View.VISIBLE);
        System.out.println("world 市 " + results().getAdapter().getCount() + " child " + results().getChildCount());
        results().setSelection(results().getAdapter().getCount() - 1);
        idle();
        try { Thread.sleep(1000); } catch (Exception e) {}
        idle();
        System.out.println("after scroll " + results().getAdapter().getCount() + rows());
        System.out.println("snack " + shows("没有更多内容了"));
    }
}
