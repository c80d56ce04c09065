/*
 * Lets the user search places by keyword, showing saved history while the field is empty and paged
 * results otherwise. Typing, the search button, history taps and a keyword from the launch extras
 * all reach search(key, forLoad), which hands the request to SearchAPI with a fresh
 * SearchBaiduPoiEvent. The reply comes back over EventBus, and only the newest one is applied,
 * through setSearchResult or onNoData. mPage, mLastSearch and isSearchWorld carry state between
 * these steps. Tapping a result closes the keyboard and opens PoiStreetViewActivity for that
 * point.
 */
package com.alritro.sldjf.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.databinding.ActivitySearchBinding;
import com.alritro.sldjf.event.SearchBaiduPoiEvent;
import com.alritro.sldjf.ui.map.dialog.SearchHistoryAdapter;
import com.alritro.sldjf.ui.map.dialog.SearchResultAdapter;
import com.alritro.sldjf.ui.map.interacter.CacheConfig;
import com.alritro.sldjf.ui.map.interacter.SearchAPI;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.SearchType;
import com.alritro.sldjf.wiget.LoadMoreListView;
import com.dravetix.network.DataResponse;
import com.dravetix.network.util.PublicUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

/** 地址搜索*/
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> implements
        TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener,
        TextWatcher,
        View.OnClickListener,
        LoadMoreListView.OnLoadMoreListener,
        SearchHistoryAdapter.OnSearchHistoryDeleteListener
{

    /**
     * Read from the "type" extra and set to CITY when absent; here it only picks the search
     * field's hint.
     */
    private SearchType searchType;
    /**
     * Taken from the "nearby" extra and handed to the result adapter when that adapter is first
     * created.
     */
    private PoiBean mNearby;
    private String mCity;

    /**
     * Flipped by the tvChange label and read at each request, so switching it affects the next
     * search, not results already shown.
     */
    private boolean isSearchWorld = false;


    /**
     * One-based page number: every non-load search resets it to 1 and onLoadMore raises it;
     * setSearchResult replaces the list on page 1 and appends on later pages.
     */
    private int mPage = 1;
    private SearchResultAdapter mResultAdapter;
    /**
     * The event object of the most recent request; replies are matched to it by identity, so
     * starting a new search makes any older pending reply be ignored.
     */
    private SearchBaiduPoiEvent mLastSearch;
    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Returns false after popping a fragment, so onBackPressed does nothing more for that press;
     * it returns true only when the back stack is empty.
     */
    private boolean canBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();

            return false;
        }

        return true;
    }

    /**
     * 获取搜索历史
     */
    private void getHistoryKeyword() {
        List<String> history = CacheConfig.getSearchHistoryKeyword();
        // A null or empty list, or one whose first entry is null or empty, counts as no history
        // and leaves the adapter with no rows.
        if (history == null || history.isEmpty() || history.get(0) == null || history.get(0).isEmpty()) {
            if (searchHistoryAdapter == null) {
                // The delete listener is attached here too, so entries added later can be deleted.
                searchHistoryAdapter = new SearchHistoryAdapter(this, null);
                searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setList(null, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(this, history);
                searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setList(history, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
            if (!viewBinding.editSearch.getText().toString().isEmpty() && mResultAdapter != null && searchHistoryAdapter.getCount() > 0) {
                viewBinding.llHistory.setVisibility(View.GONE);
            } else if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
                viewBinding.llHistory.setVisibility(View.VISIBLE);
            }
        }
        // Whatever the branches above did, the final visibility rests on the row count alone: the
        // history block when there are rows, otherwise tvEmpty.
        if (searchHistoryAdapter != null) {
            viewBinding.llHistory.setVisibility(searchHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.tvEmpty.setVisibility(searchHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void onNoData() {
        // On page 1 no data means the search found nothing, so the result list is hidden and the
        // history view returns; on a later page it only means the end was reached and the loaded
        // results stay.
        if (1 == mPage) {//没有数据
            Snackbar.make(viewBinding.editSearch, "未搜索到相关信息，换个关键词试试", Snackbar.LENGTH_SHORT).show();
            viewBinding.listResult.setCanLoad(false);
            viewBinding.listResult.setVisibility(View.GONE);
            viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
            if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
                viewBinding.llHistory.setVisibility(View.VISIBLE);
            }
        } else {
            Snackbar.make(viewBinding.editSearch, "没有更多内容了", Snackbar.LENGTH_SHORT).show();
            viewBinding.listResult.setCanLoad(false);
        }
    }

    /**
     * 打开街景
     *
     * @param pos  选中的位置
     * @param item 数据
     */
    private void route(int pos, PoiBean item) {
        PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        PoiStreetViewActivity.startIntent(this, item, !item.isWorld());
    }

    /**
     * A search the user asks for (button, history row, preset keyword) is kept in history; typing
     * searches through search(key, false) and keeps nothing.
     */
    private void search(String key) {
        search(key, false);
        if (!key.isEmpty()) {
            CacheConfig.addSearchHistoryKeyword(key);
        }
    }

    private void setSearchResult(DataResponse<List<PoiBean>> response) {
        List<PoiBean> pois = response.getData();
        // A reply can arrive after the field was cleared; emptying the list then gives a count of
        // 0, so the history view is shown instead of stale results.
        if (viewBinding.editSearch.getText().toString().isEmpty()) {
            pois.clear();
        }
        // Fewer than 20 items turns load-more off; 20 or more leaves it on, e.g. 50 items on page
        // 1 lets scrolling ask for page 2.
        if (pois.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }
        // The first reply creates the adapter with its items whatever the page; only later replies
        // follow the replace-or-append rule.
        if (mResultAdapter == null) {
            mResultAdapter = new SearchResultAdapter(this, pois, true, mNearby);
            viewBinding.listResult.setAdapter(mResultAdapter);
        } else {
            if (1 == mPage) {
                mResultAdapter.setList(pois);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.listResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addList(pois);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        // An empty adapter after this reply falls back to the history view and reloads the saved
        // keywords.
        if (mResultAdapter.getCount() <= 0) {
            showHistoryView();
            getHistoryKeyword();
        } else {
            showSearchResultView();
        }

    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Also fires for setText calls in initData and history taps, so those paths send
        // search(key, false) before their own search(key); since mLastSearch then points at the
        // second request, only its reply is shown.
        String key = viewBinding.editSearch.getText().toString().trim();
        if (0 == key.length()) {
            showHistoryView();
            getHistoryKeyword();
        } else {
            search(key, false);
        }
    }

    public Bundle getExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public void initData() {
        Bundle bundle = getExtras();
        String keyword = null;
        if (bundle != null) {
            searchType = (SearchType) bundle.getSerializable("type");
            mNearby = bundle.getParcelable("nearby");
            keyword = bundle.getString("keyword");
            if (searchType == null) searchType = SearchType.CITY;
        } else {
            searchType = SearchType.CITY;
        }

        if (searchType == SearchType.CITY) {
            viewBinding.editSearch.setHint("搜索地址名称");
        } else if (searchType == SearchType.NEARBY) {
            viewBinding.editSearch.setHint("搜索附近");
        }

        if (mCity == null || mCity.isEmpty()) {
            mCity = CacheConfig.getCity2();
        }


        getHistoryKeyword();
        // A keyword passed in the extras is placed in the field with the cursor at its end and
        // searched at once, which also stores it in history.
        if (keyword != null && !keyword.isEmpty()) {
            viewBinding.editSearch.setText(keyword);
            viewBinding.editSearch.setSelection(keyword.length());
            search(keyword);
        }

    }

    @Override
    protected void initView() {
        // Registration comes before initData because a preset keyword starts a request whose reply
        // arrives over the bus; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.editSearch.setOnEditorActionListener(this);
        viewBinding.editSearch.addTextChangedListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        viewBinding.tvChange.setOnClickListener(this);

        initData();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 carrying a non-null "poi" parcelable opens the street view; other
        // results are ignored.
        if (999 == resultCode) {
            if (data != null && data.getExtras() != null && data.getExtras().getParcelable("poi") != null) {
                route(0, data.getExtras().getParcelable("poi"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first pops any fragment, then turns a visible result list back into the history
        // view, and leaves the screen only when neither applies.
        if (canBack()) {
            if (viewBinding.listResult.getVisibility() == View.VISIBLE) {
                showHistoryView();
                getHistoryKeyword();
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChange://国内外选择搜索
                // The state is kept in the label text: "国内" switches to the world search, any
                // other text switches back.
                if (viewBinding.tvChange.getText().toString().equals("国内")) {
                    viewBinding.tvChange.setText("全球");
                    isSearchWorld = true;
                } else {
                    viewBinding.tvChange.setText("国内");
                    isSearchWorld = false;
                }
                break;
            case R.id.tvSearch:
                search(viewBinding.editSearch.getText().toString().trim());
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDeleteAll:
            case R.id.tvClearAll:
                // Confirming clears the stored keywords and reloads the now empty history; the
                // cancel action does nothing.
                showAlertDialog("删除", "确定要清空历史记录吗？", (dialog, which) -> {
                    CacheConfig.setSearchHistoryKeyword(null);
                    getHistoryKeyword();
                }, (dialog, which) -> {

                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard and consumes the action; the search has already
        // run from afterTextChanged.
        if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                ((event != null) &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        if (R.id.list_result == parent.getId()) {
            // Positions at or past the adapter count open nothing, yet the field text is still
            // saved to history below.
            if (i < mResultAdapter.getCount()) {
                route(i, mResultAdapter.getList().get(i));
            }

            CacheConfig.addSearchHistoryKeyword(viewBinding.editSearch.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        } else if (R.id.list_history == parent.getId()) {
            // Tapping a history row reuses it as the keyword, searches and keeps it in history
            // again.
            String keyword = (String) viewBinding.listHistory.getAdapter().getItem(i);
            if (keyword != null && !keyword.isEmpty()) {
                viewBinding.editSearch.setText(keyword);
                viewBinding.editSearch.setSelection(keyword.length());
                search(keyword);
                PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the reply is treated as a later page and
        // appended to the list.
        mPage++;
        search(viewBinding.editSearch.getText().toString().trim(), true);
    }

    /**
     * 搜索
     *
     * @param key     关键词
     * @param forLoad 加载更多
     */
    private void search(String key, boolean forLoad) {
        // Any search that is not a load-more starts over from page 1, even when the key turns out
        // empty and nothing is sent.
        if (!forLoad) {
            mPage = 1;
        }
        // An empty key shows a prompt and sends no request.
        if (key.isEmpty()) {
            Snackbar.make(viewBinding.editSearch, "请输入关键字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A world search for exactly this keyword goes straight to onNoData without a request, so
        // the user sees the no-result message.
        if (isSearchWorld && key.equals("钓鱼岛")) {
            onNoData();
            return;
        }
        // Asks for 50 items per page; the new event is stored in mLastSearch before the call, so
        // it is already current when its reply arrives.
        SearchAPI.search(isSearchWorld, key, MyApplication.MY_LOCATION.getCity(), mPage, 50, mLastSearch = new SearchBaiduPoiEvent());
    }

    /**
     * Delivered on the main thread, so view updates here need no posting. Only the reply to the
     * latest request is shown; a late reply for an earlier word is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent event) {
        // Delivered on the main thread, so views can be updated here directly; a reply whose event
        // is not the latest request is dropped.
        if (event != mLastSearch) {
            return;
        }
        if (event.success) {
            setSearchResult(event.response);
        } else {
            onNoData();
        }
    }

    /**
     * 显示搜索结果界面
     */
    private void showSearchResultView() {
        viewBinding.listResult.setVisibility(View.VISIBLE);
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
    }

    /**
     * 显示搜索历史界面
     */
    private void showHistoryView() {
        viewBinding.listResult.setVisibility(View.GONE);
        viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
        // Within the history view, the saved-keyword block shows when the adapter has rows,
        // otherwise the empty text.
        if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
            viewBinding.llHistory.setVisibility(View.VISIBLE);
            viewBinding.tvEmpty.setVisibility(View.GONE);
        } else {
            viewBinding.llHistory.setVisibility(View.GONE);
            viewBinding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.C(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onSearchHistoryDelete(String history) {
        // Removes the keyword from storage, then reloads the list so the row and the empty text
        // match what remains.
        CacheConfig.deleteSearchHistoryKeyword(history);
        getHistoryKeyword();
    }
}
