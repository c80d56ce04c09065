/*
 * Static helpers that hand navigation over to an installed map app. The availability checks scan
 * the installed package list for a fixed package name. openMap uses those checks to try Amap
 * first, then Baidu, then a Tencent map intent, and opens an app-market page when none can handle
 * the request. The other methods each build one app-specific URI or route option for a destination
 * and start it directly, and their error handling differs from method to method.
 */
package com.alritro.sldjf.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.alritro.sldjf.base.MyApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用外部地图导航
 */
public class OpenOtherMapHelp {


    /**
     * 调起百度地图
     */
    public static void invokeBaiDuMap(Context context, LatLng latLng) {
        try {
            // Coordinates go in latitude,longitude order and are declared gcj02, so the caller's
            // LatLng is read in that coordinate system.
            Uri uri = Uri.parse("baidumap://map/geocoder?location="
                    + latLng.latitude + "," + latLng.longitude
                    + "&name=目的地&coord_type=gcj02");
            Intent it = new Intent();
            // Limiting the intent to the Baidu package means it resolves only when that app is
            // installed; otherwise startActivity throws and the empty catch swallows the error.
            it.setPackage("com.baidu.BaiduMap");
            it.setData(uri);
            context.startActivity(it);
        } catch (Exception e) {
        }
    }


    /**
     * 检查高德地图客户端
     */
    public static boolean isAmapAvilible(Context context) {
        return isAvilible(context, "com.autonavi.minimap");
    }


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageinfos中取出包名放入到packagenames中
        if (packageInfos != null) {
            // Gathers every installed package name and then checks membership; a null package list
            // leaves the names empty, so the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packagenames中是否有目标程序的包名，有true没有false
        return packageNames.contains(packageName);
    }


    /**
     * 检查百度地图客户端
     */
    public static boolean isBaiduAvilible(Context context) {
        return isAvilible(context, "com.baidu.BaiduMap");
    }


    /**
     * 是否安装腾讯地图
     * 检查腾讯地图
     */
    public static boolean isTencentAvilible(Context context) {
        return isAvilible(context, "com.tencent.map");
    }


    /**
     * 百度地图路线规划
     */
    public static void openBaiduMap(Context context, LatLng endPosition, String endName) {
        // The start point is read from MyApplication.MY_LOCATION, so the current location must be
        // set before this is called.
        RouteParaOption paraO = new RouteParaOption()
                .startPoint(new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()))
                .endName(endName)
                .endPoint(endPosition);
        try {
            // Any failure to open the driving route is reported as the app not being installed.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraO, context);
        } catch (Exception e) {
            Toast.makeText(context, "请安装百度地图", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 高德地图路线规划
     */
    public static void openGaodeMapToGuide(Context context, LatLng endPosition, String endName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the destination is passed, with no source point; endName is URL-encoded and the
        // coordinates are appended as plain decimals.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap" + "&dlat="
                + endPosition.latitude + "&dlon="
                + endPosition.longitude + "&dname=" + Uri.encode(endName) + "&dev=0&t=0"));
        context.startActivity(intent);
    }


    /**
     * 依次尝试高德、百度、腾讯地图导航，都未安装时跳转应用市场
     */
    public static void openMap(Context context, LatLng latLng, String tvShopName) {
        // This Tencent map intent is built up front but is used only when neither Amap nor Baidu
        // is installed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(tvShopName) + "&tocoord=" + latLng.latitude + "," + latLng.longitude));
        if (isAmapAvilible(context)) {
            try {
                // The Amap branch uses the navi action, passing lat and lon directly; getIntentOld
                // parses the string as an intent URI.
                context.startActivity(Intent.getIntentOld("androidamap://navi?sourceApplication=新疆和田&poiname=" + tvShopName + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0"));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (isBaiduAvilible(context)) {
            try {
                // The Baidu URI uses the intent: form, and the fragment after #Intent sets the
                // bdapp scheme and the target package.
                context.startActivity(Intent.getIntentOld("intent://map/direction?" +
                        "destination=" + "latlng:" + latLng.latitude + "," + latLng.longitude + "|name:" + tvShopName + // 终点
                        "&mode=driving&region=武汉" +
                        "&src=东风标致#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            // A null from resolveActivity means no app handles qqmap URIs, so the user is sent to
            // the market page for the Amap package.
            if (intent.resolveActivity(context.getPackageManager()) != null) {//是否安装腾讯地图
                context.startActivity(intent);
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("您尚未安装地图");
                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the market activity start even when context is not an Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
        }

    }


    /**
     * 腾讯地图路线规划
     */
    public static void openTencentMap(Context context, LatLng endPosition, String endName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Same URI format as the openMap fallback; if no app handles it, the exception is
            // caught and a toast is shown.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(endName) + "&tocoord="
                    + endPosition.latitude + "," + endPosition.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }
}
