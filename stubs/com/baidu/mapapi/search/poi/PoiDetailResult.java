// Stand-in for Baidu map SDK's PoiDetailResult: a result type named by the listener; never delivered here.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
