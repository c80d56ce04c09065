/*
 * Getters only; Gson fills both fields when HttpUtils parses a DataResponse<PagedList<...>>.
 */
package com.dravetix.network;

import java.util.List;

/**
 * 分页数据：当前页的列表和总条数
 */
public class PagedList<T> {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
