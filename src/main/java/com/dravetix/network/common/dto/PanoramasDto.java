/*
 * Paged query body shared by getStreetList and getPanoramas; pageSize sets rows per page, so
 * pageIndex 2 with pageSize 20 asks for rows 21 to 40.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

/**
 * 分页查询：name按名称或城市筛选，为空则不筛选；pageIndex从1开始
 */
public class PanoramasDto extends BaseDto {
    private String name;
    private boolean forceRefresh;
    private int pageIndex;
    private int pageSize;

    public PanoramasDto(String name, boolean forceRefresh, int pageIndex, int pageSize) {
        this.name = name;
        this.forceRefresh = forceRefresh;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
