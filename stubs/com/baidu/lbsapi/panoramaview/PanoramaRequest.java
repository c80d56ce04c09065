// Stand-in for Baidu panorama SDK's PanoramaRequest: blocking lookup of the nearest panorama on the local server.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.LocalServer;

import org.json.JSONObject;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        LocalServer.remember(context);
        return INSTANCE;
    }

    /**
     * 阻塞，需在子线程调用；坐标与 panoramas.json 同一坐标系，500 米内没有全景或请求失败时 hasStreetPano() 为 false
     */
    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        try {
            JSONObject json = new JSONObject(LocalServer.get("panorama/nearby?lat=" + lat + "&lng=" + lng));
            if (json.optInt("status", -1) == 0) {
                return new BaiduPanoData(json.getString("pid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BaiduPanoData(null);
    }
}
