/*
 * Returns a constant true, so the map data notice is always enabled.
 */
package com.alritro.sldjf.util;

/**
 * 地图配置：两个地图页是否显示地图数据说明（tvMapGaodeNo）。
 */
public class MapConfig {

    public static boolean isGaodeMapEnabled() {
        return true;
    }
}
