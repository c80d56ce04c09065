/*
 * Street-view point parsed from getStreetList pages; it has Panorama's four fields in another
 * order, which Gson does not mind.
 */
package com.dravetix.network.common.vo;

/**
 * 国内街景点
 */
public class StreetView {
    private String name;
    private String city;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
