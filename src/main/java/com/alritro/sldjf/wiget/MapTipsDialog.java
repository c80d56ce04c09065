/*
 * Shows a list dialog of three map apps. On a choice, it passes the stored PoiBean's coordinates
 * and name to OpenOtherMapHelp for the matching app. setPoiBean returns this so it can be chained
 * before show().
 */
package com.alritro.sldjf.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.util.OpenOtherMapHelp;

/**
 * “到这去”：选择百度 / 高德 / 腾讯地图规划到该地点的路线。
 */
public class MapTipsDialog {
    private final Context context;
    private PoiBean poiBean;

    public MapTipsDialog(Context context) {
        this.context = context;
    }

    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("选择地图导航")
                .setItems(new String[]{"百度地图", "高德地图", "腾讯地图"}, (dialog, which) -> route(which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void route(int which) {
        // Without a PoiBean set, picking an app does nothing and the dialog just closes.
        if (poiBean == null) {
            return;
        }
        // 地点坐标按 COMMON（国测局）坐标处理，三家都直接使用（百度路线的起点 MY_LOCATION 也是该坐标，按 gcj02 传给百度地图）
        LatLng latLng = new LatLng(poiBean.getLatitude(), poiBean.getLongitude());
        String name = poiBean.getName();
        // which is the index into the setItems array: 0 opens Baidu, 1 opens Gaode, and any other
        // index opens Tencent.
        if (which == 0) {
            OpenOtherMapHelp.openBaiduMap(context, latLng, name);
        } else if (which == 1) {
            // Only the Gaode call is wrapped; any exception from it is reported as the app not
            // being installed.
            try {
                OpenOtherMapHelp.openGaodeMapToGuide(context, latLng, name);
            } catch (Exception e) {
                Toast.makeText(context, "请安装高德地图", Toast.LENGTH_SHORT).show();
            }
        } else {
            OpenOtherMapHelp.openTencentMap(context, latLng, name);
        }
    }
}
