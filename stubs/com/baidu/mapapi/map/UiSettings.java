// Stand-in for Baidu map SDK's UiSettings: the map's gesture/compass switches.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
