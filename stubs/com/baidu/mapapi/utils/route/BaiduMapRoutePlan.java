// Stand-in for Baidu map SDK's BaiduMapRoutePlan: starts the Baidu Map app's driving route (baidumap:// URI).
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    /**
     * 坐标按 gcj02 传给百度地图；没有应用能处理该 Intent 时抛出 ActivityNotFoundException
     */
    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude
                + "|name:" + Uri.encode(option.endName == null ? "" : option.endName)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("Baidu Map app not installed");
        }
        context.startActivity(intent);
    }
}
