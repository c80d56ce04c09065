// Stand-in for Baidu map SDK's PoiSearch: asks the local place server (GET place/search) and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.LocalServer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private volatile OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * 后台线程请求，结果在主线程回调 onGetPoiResult；失败时 getAllPoi() 为 null。城市“全国”不限地区
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        String query = "place/search?query=" + Uri.encode(option.keyword == null ? "" : option.keyword)
                + ("全国".equals(option.city) ? "" : "&region=" + Uri.encode(option.city))
                + "&page_num=" + option.pageNum + "&page_size=" + option.pageCapacity;
        new Thread(() -> {
            List<PoiInfo> pois = null;
            try {
                JSONObject json = new JSONObject(LocalServer.get(query));
                if (json.optInt("status", -1) == 0) {
                    pois = new ArrayList<>();
                    JSONArray result = json.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        pois.add(toPoiInfo(result.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PoiResult poiResult = new PoiResult(pois);
            new Handler(Looper.getMainLooper()).post(() -> {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(poiResult);
                }
            });
        }, "PoiSearch").start();
        // This stub always returns true, while the SDK's searchInCity returns false when the
        // search cannot be started.
        return true;
    }

    private static PoiInfo toPoiInfo(JSONObject item) {
        PoiInfo info = new PoiInfo();
        info.uid = item.optString("uid", null);
        info.name = item.optString("name", null);
        info.address = item.optString("address", null);
        info.city = item.optString("city", null);
        info.phoneNum = item.optString("telephone", null);
        JSONObject loc = item.optJSONObject("location");
        if (loc != null) {
            info.location = new LatLng(loc.optDouble("lat"), loc.optDouble("lng"));
        }
        return info;
    }

    /**
     * 之后到达的结果不再回调
     */
    public void destroy() {
        listener = null;
    }
}
