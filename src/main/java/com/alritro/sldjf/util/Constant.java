/*
 * Builds place-search URLs from HttpUtils.baseUrl(), a URL-encoded query and zero-based paging.
 * The global variant fetches one small fixed page; the domestic variant converts a 1-based page
 * string.
 */
package com.alritro.sldjf.util;

import com.dravetix.network.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地点检索接口地址。服务地址取系统属性 api.base.url，未设置时取 manifest 的 API_BASE_URL。
 */
public class Constant {

    private static final int PAGE_SIZE = 50;
    /** 全球检索只有一页：少于 SearchActivity 开启加载更多的 20 条，免得加载更多把同一页再追加一遍 */
    private static final int WORLD_PAGE_SIZE = 10;

    private static String searchUrl(String key, int pageNum, int pageSize) {
        try {
            return HttpUtils.baseUrl() + "place/search?query=" + URLEncoder.encode(key, "UTF-8")
                    + "&page_num=" + pageNum + "&page_size=" + pageSize;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch only satisfies
            // the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 全球检索，只取第一页
     */
    public static String getBaiduSearchUrl(String key) {
        return searchUrl(key, 0, WORLD_PAGE_SIZE);
    }

    /**
     * 分页检索；page 从 1 开始（SearchActivity 的页码），接口的 page_num 从 0 开始
     */
    public static String getBaiduDomesticSearchUrl(String key, String page) {
        // Example: page "3" becomes page_num=2; a non-numeric page string throws
        // NumberFormatException.
        return searchUrl(key, Integer.parseInt(page) - 1, PAGE_SIZE);
    }
}
