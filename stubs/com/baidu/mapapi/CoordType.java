// Stand-in for Baidu map SDK's CoordType: the coordinate type names the app sets.
package com.baidu.mapapi;

/**
 * Only BD09LL exists here; Baidu's enum also has GCJ02.
 */
public enum CoordType {
    BD09LL
}
