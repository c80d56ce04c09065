/*
 * Reads the map data notice text from string resources through the given Context.
 */
package com.alritro.sldjf.util;

import android.content.Context;

import com.alritro.sldjf.R;

/**
 * 地图页的地图数据说明文字
 */
public class MapUtils {

    public static String getGaodeName(Context context) {
        return context.getString(R.string.map_gaode_name);
    }
}
