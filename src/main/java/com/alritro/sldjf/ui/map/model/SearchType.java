package com.alritro.sldjf.ui.map.model;

/**
 * 搜索范围：城市内 / 附近
 */
public enum SearchType {
    CITY, NEARBY
}
