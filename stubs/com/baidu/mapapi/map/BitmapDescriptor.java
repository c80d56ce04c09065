// Stand-in for Baidu map SDK's BitmapDescriptor: a marker icon; the map draws none, so it keeps nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
