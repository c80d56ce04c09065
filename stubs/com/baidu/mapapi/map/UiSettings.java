// Stand-in for Baidu map SDK's UiSettings: the map's compass switch; the map draws nothing, so it keeps nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
