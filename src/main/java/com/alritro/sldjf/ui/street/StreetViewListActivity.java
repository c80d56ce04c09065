/*
 * Lists street-view locations page by page and opens the one the user picks. onCreate reads the
 * type extra, builds a two-line ArrayAdapter of PoiBean, registers with EventBus and calls
 * request. request turns loading off and asks StreetViewDataUtils for page pageIndex. The
 * subscriber for that event type turns each item into a PoiBean, appends it, and lets onPage
 * re-enable loading while items remain. Reaching the bottom calls onLoadMore, which advances
 * pageIndex and requests again; clicking a row checks feature access before opening the panorama.
 */
package com.alritro.sldjf.ui.street;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityStreetViewListBinding;
import com.alritro.sldjf.event.BaseMessageEvent;
import com.alritro.sldjf.event.StreetMessageEvent;
import com.alritro.sldjf.login.VipDialog;
import com.alritro.sldjf.server.StreetViewDataUtils;
import com.alritro.sldjf.ui.map.PanoramaActivity;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.me.FeedbackModel;
import com.alritro.sldjf.wiget.LoadMoreListView;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.PagedList;
import com.dravetix.network.common.vo.Panorama;
import com.dravetix.network.common.vo.StreetView;
import com.dravetix.network.constants.FeatureEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 街景列表：type 1 国内街景（getStreetList），type 2 全球全景（getPanoramas），分页加载；
 * 点击打开街景，与 PoiStreetViewFragment 相同的会员检查。
 */
public class StreetViewListActivity extends BaseActivity<ActivityStreetViewListBinding, FeedbackModel> implements LoadMoreListView.OnLoadMoreListener {
    /**
     * Values of the type extra; request and the title treat every value other than TYPE_GLOBAL as
     * domestic.
     */
    public static final int TYPE_DOMESTIC = 1;
    public static final int TYPE_GLOBAL = 2;
    private static final int PAGE_SIZE = 20;

    private int type;
    /**
     * The page number is 1-based and only onLoadMore advances it, so the first request asks for
     * page 1.
     */
    private int pageIndex = 1;
    private LoadMoreListView listView;
    private ArrayAdapter<PoiBean> adapter;

    public static void startMe(Activity activity, int type) {
        Intent intent = new Intent(activity, StreetViewListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_street_view_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // A missing extra falls back to the domestic list.
        type = getIntent().getIntExtra("type", TYPE_DOMESTIC);
        setTitle(type == TYPE_GLOBAL ? "全球街景" : "国内街景");
        adapter = new ArrayAdapter<PoiBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_list_item_2 and fills text1 from toString(); both
                // text lines are then overwritten with the name and the city.
                View view = super.getView(position, convertView, parent);
                PoiBean item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getCity());
                return view;
            }
        };
        listView = findViewById(R.id.list_street);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> openStreet(adapter.getItem(position)));
        // 请求前注册，答复不会先于注册到达；BaseActivity 在 onDestroy 注销
        EventBus.getDefault().register(this);
        request();
    }

    private void request() {
        // Loading is switched off before each request, so further scroll callbacks cannot start a
        // second request while this page is pending; only onPage turns it back on.
        listView.setCanLoad(false);
        if (type == TYPE_GLOBAL) {
            StreetViewDataUtils.getPanoramas(null, false, pageIndex, PAGE_SIZE, new StreetMessageEvent.PanoramaListMessageEvent());
        } else {
            StreetViewDataUtils.getStreetList(null, false, pageIndex, PAGE_SIZE, new StreetMessageEvent.StreetViewListMessageEvent());
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before requesting: after page 1 the next scroll asks for page 2.
        pageIndex++;
        request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreetViewList(StreetMessageEvent.StreetViewListMessageEvent event) {
        // When pagedList returns null, nothing is appended and onPage is skipped, so loading stays
        // off.
        PagedList<StreetView> page = pagedList(event);
        if (page != null) {
            for (StreetView item : page.getList()) {
                adapter.add(poi(item.getName(), item.getCity(), item.getLat(), item.getLng()));
            }
            onPage(page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanoramaList(StreetMessageEvent.PanoramaListMessageEvent event) {
        PagedList<Panorama> page = pagedList(event);
        if (page != null) {
            for (Panorama item : page.getList()) {
                adapter.add(poi(item.getName(), item.getCity(), item.getLat(), item.getLng()));
            }
            onPage(page);
        }
    }

    /**
     * 失败或没有数据时提示并返回 null
     */
    @SuppressWarnings("unchecked")
    private <T> PagedList<T> pagedList(BaseMessageEvent event) {
        // A failed event, a missing response, null data and a null list all end in the same toast
        // and a null result. The cast is unchecked: the element type comes from which subscriber
        // calls this method, so each subscriber must receive its own event type.
        PagedList<T> page = event.success && event.response != null ? (PagedList<T>) event.response.getData() : null;
        if (page == null || page.getList() == null) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        return page;
    }

    /**
     * 还有未加载的数据时允许继续加载
     */
    private void onPage(PagedList<?> page) {
        // Example with total 45 and page size 20: after two pages the adapter holds 40 < 45, so
        // loading stays on; page 3 brings it to 45 and turns loading off. An empty page also turns
        // it off, even if total claims more items.
        listView.setCanLoad(!page.getList().isEmpty() && adapter.getCount() < page.getTotal());
    }

    /**
     * Copies only the name, city and coordinates; every other PoiBean field keeps its default.
     */
    private static PoiBean poi(String name, String city, double lat, double lng) {
        PoiBean bean = new PoiBean();
        bean.setName(name);
        bean.setCity(city);
        bean.setLatitude(lat);
        bean.setLongitude(lng);
        return bean;
    }

    private void openStreet(PoiBean item) {
        // 与 PoiStreetViewFragment 相同：拥有 MAP_VR 或无需付费时打开街景，否则提示开通会员；
        // PanoramaActivity 自己做 COMMON 到 BD09 的转换，这里传原坐标
        if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {
            PanoramaActivity.startIntent(this, new LatLng(item.getLatitude(), item.getLongitude()));
        } else {
            new VipDialog(this).show();
        }
    }
}
