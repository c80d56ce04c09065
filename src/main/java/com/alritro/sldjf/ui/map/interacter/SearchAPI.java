/*
 * Runs a keyword place search and reports the outcome by filling in the caller's BaseMessageEvent,
 * then posting it on the default EventBus. The search goes either through the map SDK's in-city
 * POI search or through an HTTP search endpoint, and each hit becomes a PoiBean. Both paths answer
 * asynchronously: the HTTP path from a task given to AppExecutors.runNetworkIO, and the SDK path
 * from its result listener. On success event.response carries the list, and on failure
 * event.result is set to "search". The caller's event object is changed and posted as is, so
 * reusing one event across searches overwrites its fields.
 */
package com.alritro.sldjf.ui.map.interacter;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alritro.sldjf.event.BaseMessageEvent;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.SearchBaiduPoiBean;
import com.alritro.sldjf.util.Constant;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.DataResponse;
import com.dravetix.network.util.GsonUtil;
import com.dravetix.network.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAPI {
    /**
     * isWorld picks the route: false sends the 1-based pageNum and pageSize to the SDK, while true
     * calls the HTTP endpoint, and pageSize is not passed on.
     */
    public static void search(boolean isWorld, String key, String city, int pageNum, int pageSize, BaseMessageEvent event) {
       if (!isWorld) { // 是否国内搜索
           searchPoiInCityByBaidu(key, city, pageNum, pageSize, event);
       } else {
           searchBaiduWorldApi(isWorld, key, "" + pageNum, event);
       }
    }

    public static void searchBaiduWorldApi(boolean isWorld, String key, String page, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try {

                // Only the domestic URL takes page; search always passes isWorld true here, so on
                // that route page does not reach the request.
                String url = isWorld ? Constant.getBaiduSearchUrl(key) : Constant.getBaiduDomesticSearchUrl(key, page);

                String json = HttpUtil.getJson(url);
                SearchBaiduPoiBean baiduPoiBean = GsonUtil.fromJson(json, SearchBaiduPoiBean.class);
                if (baiduPoiBean != null) {
                    // Status 0 is the only accepted status; any other status, a null bean or a
                    // null result list falls through to the failure post below, as does any
                    // exception.
                    if (baiduPoiBean.getStatus() == 0) {
                        List<SearchBaiduPoiBean.ResultBean> result = baiduPoiBean.getResult();
                        if (result != null) {
                            List<PoiBean> poiBeans = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                PoiBean poiBean = new PoiBean();
                                SearchBaiduPoiBean.ResultBean resultBean = result.get(i);
                                // Null entries are skipped, so the list can be shorter than
                                // result.size().
                                if (resultBean == null) {
                                    continue;
                                }

                                poiBean.setName(resultBean.getName());
                                poiBean.setAddress(resultBean.getAddress());
                                // Without a location, the bean's latitude and longitude are left
                                // unset.
                                if (resultBean.getLocation() != null) {
                                    poiBean.setLatitude(resultBean.getLocation().getLat());
                                    poiBean.setLongitude(resultBean.getLocation().getLng());
                                }
                                poiBean.setCity(resultBean.getCity());
                                poiBean.setWorld(isWorld);

                                poiBeans.add(poiBean);
                            }
                            // A present but empty result list still posts a response, with success
                            // false and event.result left as it was, unlike the failure path
                            // below.
                            event.success = !poiBeans.isEmpty();
                            DataResponse<List<PoiBean>> response = new DataResponse<>();
                            response.setData(poiBeans);
                            event.response = response;
                            EventBus.getDefault().post(event);
                            // Returning here keeps the failure post below from also being sent.
                            return;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after a bad status, a null parse or any caught exception; event.response is
            // left untouched.
            event.success = false;
            event.result = "search";
            EventBus.getDefault().post(event);
        });

    }

    public static void searchPoiInCityByBaidu(String key, String city, int pageNum, int pageSize, BaseMessageEvent event) {
        // A new search instance per call; it is destroyed inside onGetPoiResult, so it lives until
        // the SDK delivers that callback, or at once when the SDK refuses to start the search.
        PoiSearch mPoiSearchBaidu = PoiSearch.newInstance();
        mPoiSearchBaidu.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Success needs at least one POI; a null result or an empty list is reported as a
                // failure.
                if (result != null && result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
                    List<PoiBean> poiBeans = new ArrayList<>();
                    for (PoiInfo poiInfo : result.getAllPoi()) {
                        PoiBean bean = new PoiBean();
                        bean.setCity(poiInfo.city);
                        bean.setUid(poiInfo.uid);
                        bean.setAddress(poiInfo.address);
                        bean.setName(poiInfo.name);
                        // The phone number goes into the info field, and the uid is kept only on
                        // this SDK path.
                        bean.setInfo(poiInfo.phoneNum);
                        if (poiInfo.location != null) {
                            bean.setLatitude(poiInfo.location.latitude);
                            bean.setLongitude(poiInfo.location.longitude);
                        }

                        poiBeans.add(bean);
                    }

                    DataResponse<List<PoiBean>> response = new DataResponse<>();
                    response.setData(poiBeans);
                    event.success = true;
                    event.response = response;
                    EventBus.getDefault().post(event);
                } else {
                    event.success = false;
                    event.result = "search";
                    EventBus.getDefault().post(event);

                }

                mPoiSearchBaidu.destroy();

            }

            // Only POI list results are handled; the detail and indoor callbacks do nothing.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        if (!mPoiSearchBaidu.searchInCity((new PoiCitySearchOption())
                .city(TextUtils.isEmpty(city) ? "全国" : city)//未指定城市时搜索全国
                .keyword(key)
                .pageNum(pageNum - 1)//页码从 1 开始，PoiSearch 的 pageNum 从 0 开始
                .pageCapacity(pageSize)
                .isReturnAddr(true))) {
            // The SDK refused to start the search, so no callback will come: answer as a failure.
            mPoiSearchBaidu.destroy();
            event.success = false;
            event.result = "search";
            EventBus.getDefault().post(event);
        }


    }
}
