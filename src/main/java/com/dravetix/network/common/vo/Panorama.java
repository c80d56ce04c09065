/*
 * Point read from getPanoramas pages; Gson fills the fields, and lat and lng stay 0.0 when absent.
 */
package com.dravetix.network.common.vo;

/**
 * 全景点
 */
public class Panorama {
    private String name;
    private double lat;
    private double lng;
    private String city;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }
}
