/*
 * Holds a region name and the list of its child region names exactly as passed to the constructor;
 * only getters expose them, and there are no setters.
 */
package com.alritro.sldjf.ui.map.model;

import java.util.List;

/**
 * 地区：名称及其下级地区名称
 */
public class RegionBean {
    private String name;
    private List<String> child;

    public RegionBean(String name, List<String> child) {
        this.name = name;
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public List<String> getChild() {
        return child;
    }
}
