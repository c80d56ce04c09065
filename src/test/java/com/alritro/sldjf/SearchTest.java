/*
 * Drives the search screen under Robolectric against the loopback backend that TestSupport starts,
 * checking results, paging, the 国内/全球 switch and the search history. Each test builds a
 * SearchActivity for a city search from a fixed point in 北京市. It registers itself on the default
 * event bus and counts every SearchBaiduPoiEvent delivered, so it can wait for network answers by
 * number. Helpers type into the search box, click views and read rows back as "name info" strings,
 * idling the main looper after each step because posted UI work only runs when the test idles it.
 * Waits go through TestSupport.waitUntil, which keeps idling until a condition holds or 10 seconds
 * pass.
 */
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
import com.alritro.sldjf.event.SearchBaiduPoiEvent;
import com.alritro.sldjf.ui.map.SearchActivity;
import com.alritro.sldjf.ui.map.interacter.SearchAPI;
import com.alritro.sldjf.ui.map.model.SearchType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    /**
     * Number of SearchBaiduPoiEvent deliveries since setUp registered this test; it counts every
     * search answer, including one the test requests directly through SearchAPI.
     */
    private int answers;

    @Before
    public void setUp() {
        // This has to come before the bus registration below: startServer drops the default
        // EventBus instance, so registering first would put this subscriber on a bus that is no
        // longer the default.
        TestSupport.startServer();
        // The distances in the expected rows, such as "北京站 2公里", are measured from this point, so
        // moving it changes every expected distance.
        MyApplication.MY_LOCATION.setCity("北京市");
        MyApplication.MY_LOCATION.setLatitude(39.910123);
        MyApplication.MY_LOCATION.setLongitude(116.403743);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchType.CITY);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test touches them.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first, so answers that arrive while the activity is being destroyed are no
        // longer counted.
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Subscribe
    public void onAnswer(SearchBaiduPoiEvent event) {
        answers++;
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, posted UI updates and main-thread
        // work stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * No click is needed after this: the tests expect setting the text alone to start a search,
     * since type("站") is followed only by waitForResults.
     */
    private void type(String key) {
        ((TextView) activity.findViewById(R.id.editSearch)).setText(key);
        idle();
    }

    private ListView results() {
        return activity.findViewById(R.id.list_result);
    }

    private void waitForResults(int count) {
        // Both parts must hold at once. The list has to be VISIBLE and hold exactly count rows, so
        // a page still loading or a longer list keeps it waiting until the 10 s timeout.
        TestSupport.waitUntil(() -> results().getVisibility() == View.VISIBLE && results().getAdapter().getCount() == count);
    }

    private void scrollToEnd() {
        // Selecting the last row scrolls the list to its end, which loadsMoreFiftyAtATime expects
        // to request the next page.
        results().setSelection(results().getAdapter().getCount() - 1);
        idle();
    }

    /**
     * Inflates each adapter row afresh with getView(i, null, list) and joins its name with its
     * info text, when present and visible, using a space. For example, name "北京站" and info "2公里"
     * give "北京站 2公里", while a history row gives just its word, "站".
     */
    private List<String> rows(int listId) {
        List<String> rows = new ArrayList<>();
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Any list other than list_result is read as a history row, whose word sits in
            // text_start.
            TextView name = row.findViewById(listId == R.id.list_result ? R.id.text_name : R.id.text_start);
            TextView info = row.findViewById(R.id.text_info);
            // The null check covers rows without a text_info view; a hidden info view adds
            // nothing, not even the space.
            rows.add(name.getText() + (info != null && info.getVisibility() == View.VISIBLE ? " " + info.getText() : ""));
        }
        return rows;
    }

    private boolean shows(String text) {
        // Starts at the window's decor view, so every view of the activity's window is searched.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so styled text matches too. isShown is false when
        // this view or any ancestor is not visible, so hidden messages don't count.
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        // A view that is not a ViewGroup ends the loop at once. For a group, every child is
        // searched even after a match, because |= always evaluates the recursive call.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    // City search with distances (a late reply for an earlier word is dropped), 国内/全球 switch, back to history
    @Test
    public void searchesCityThenWorldAndBackToHistory() {
        type("站");
        // Typing alone gives the first answer, one row for "站".
        waitForResults(1);
        // Requests page 1 of 50 for the keyword "北京市" with a fresh event while "站" is current.
        // After both answers (answers == 2), the list is expected to still show only the "站" row.
        SearchAPI.search(false, "北京市", "北京市", 1, 50, new SearchBaiduPoiEvent());
        TestSupport.waitUntil(() -> answers == 2);
        assertEquals(List.of("北京站 2公里"), rows(R.id.list_result));

        // After the switch reads 全球, the search button returns four rows, with distances from the
        // fixed point of 2, 1067, 1906 and 1939 km.
        click(R.id.tvChange);
        assertEquals("全球", ((TextView) activity.findViewById(R.id.tvChange)).getText().toString());
        click(R.id.tvSearch);
        waitForResults(4);
        assertEquals(List.of("北京站 2公里", "上海虹桥站 1067公里", "广州南站 1906公里", "深圳北站 1939公里"), rows(R.id.list_result));

        // With results on screen, back hides the result list and shows the history, which holds
        // "站" once because the search button was pressed for it.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(List.of("站"), rows(R.id.list_history));
    }

    // 50 per page with load-more; the one-page world search never appends itself again
    @Test
    public void loadsMoreFiftyAtATime() {
        type("北京市");
        // The first page holds 50 rows and the second holds the remaining 5, so the list settles
        // at 55 and index 54 is the last item.
        waitForResults(50);
        scrollToEnd();
        waitForResults(55);
        assertTrue(rows(R.id.list_result).get(54).startsWith("西单大悦城 "));

        // The worldwide search answers 10 rows on one page. Scrolling to its end must leave 10
        // distinct rows, so a load-more there may not append the same page again.
        click(R.id.tvChange);
        click(R.id.tvSearch);
        waitForResults(10);
        scrollToEnd();
        waitForResults(10);
        assertEquals(10, rows(R.id.list_result).stream().distinct().count());
    }

    // Empty keyword, no match
    @Test
    public void emptyKeywordAndNoMatch() {
        // Pressing search with an empty box shows the prompt instead of results.
        click(R.id.tvSearch);
        assertTrue(shows("请输入关键字"));
        type("zzzz");
        TestSupport.waitUntil(() -> shows("未搜索到相关信息，换个关键词试试"));
        // The history container stays visible when a search finds nothing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHistoryContainer).getVisibility());
    }

    // History keeps searched words, not each one typed: newest first, no repeats, 20 at most, delete one, clear all after confirm
    @Test
    public void historyRules() {
        // Each type and each click gives one answer. The 21 words give 21 × 2 = 42, the repeated
        // k5 adds 2 and the typed "k" adds 1, which is the 45 waited for below.
        for (int i = 1; i <= 21; i++) {
            type("k" + i);
            click(R.id.tvSearch);
        }
        type("k5");
        click(R.id.tvSearch);
        type("k");
        TestSupport.waitUntil(() -> answers == 45);
        // Clearing the box brings the history list back so its rows can be read.
        type("");
        // k5, searched again, moves to the front instead of appearing twice. After it come k21
        // down to k2 without k5, 20 words in all, with k1, the oldest, pushed out by the cap.
        List<String> expected = new ArrayList<>(List.of("k5"));
        for (int i = 21; i >= 2; i--) {
            if (i != 5) {
                expected.add("k" + i);
            }
        }
        assertEquals(expected, rows(R.id.list_history));

        ListView history = activity.findViewById(R.id.list_history);
        // Row 1 is k21, since row 0 is the re-searched k5; its close button removes just that
        // word.
        history.getAdapter().getView(1, null, history).findViewById(R.id.btn_close).performClick();
        idle();
        expected.remove("k21");
        assertEquals(expected, rows(R.id.list_history));

        click(R.id.tvClearAll);
        // Cancelling the confirm dialog keeps all 19 remaining words.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals(19, rows(R.id.list_history).size());
        click(R.id.tvClearAll);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals(0, rows(R.id.list_history).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
