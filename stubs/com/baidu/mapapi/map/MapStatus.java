// Stand-in for Baidu map SDK's MapStatus: camera target and zoom (Builder leaves unset values to the map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /**
         * 未设置的 target 为 null、zoom 为 NaN，应用时保持地图当前值
         */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
