/*
 * Fetches two city lists over HTTP on a network-IO task and posts each parsed result on the
 * default EventBus, where subscribers tell them apart by the posted type, CityCodeBean or
 * CityBean.
 */
package com.alritro.sldjf.ui.map.interacter;

import com.alritro.sldjf.ui.map.model.CityBean;
import com.alritro.sldjf.ui.map.model.CityCodeBean;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.util.GsonUtil;

import java.io.IOException;

import com.dravetix.network.util.HttpUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表
 */
public class SubwayBusAPI {


    /**
     * %s is filled with the current time in milliseconds, so each request gets a different query
     * string.
     */
    private static final String cityCodeUrl = "http://webapi.amap.com/subway/data/citylist.json?uid=%s";
    private static String cityUrl = "http://web.chelaile.net.cn/cdatasource/citylist";

    public static void getCityCodeList() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    String cityCodeStr = HttpUtil.getJson(String.format(cityCodeUrl, System.currentTimeMillis()));

                    CityCodeBean bean = GsonUtil.fromJson(cityCodeStr, CityCodeBean.class);
                    EventBus.getDefault().post(bean);

                } catch (IOException e) {
                    // On an IOException nothing is posted, so subscribers receive no event for
                    // that request.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getCityList() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // cityUrl has no format specifier, so String.format returns it unchanged and
                    // the timestamp is ignored.
                    String res = HttpUtil.getJson(String.format(cityUrl, System.currentTimeMillis()));
                    CityBean bean = GsonUtil.fromJson(res, CityBean.class);
                    EventBus.getDefault().post(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
