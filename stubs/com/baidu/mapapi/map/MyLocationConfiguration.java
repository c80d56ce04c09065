// Stand-in for Baidu map SDK's MyLocationConfiguration: how the "my location" dot is shown; the map draws nothing, so it keeps nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
