// Stand-in for Baidu map SDK's PoiDetailSearchResult: a result type named by the listener; never delivered here.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
