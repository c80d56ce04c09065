// Stand-in for Baidu map SDK's BitmapDescriptorFactory: a marker icon from a drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /**
     * The id is ignored; Baidu's version loads that drawable as the icon.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
