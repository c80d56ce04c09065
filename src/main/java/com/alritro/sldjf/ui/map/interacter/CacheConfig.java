/*
 * Persists map settings through SharePreferenceUtils: city names and code, a last latitude and
 * longitude, home and company POIs, and four lists. The lists are route history, navigation
 * history, favorites and search keywords. Beans are stored as JSON text. Each list is one string,
 * with bean JSON joined by "<#>" and keywords joined by "/", and is read back by splitting on the
 * same separator. Add and delete calls read the whole list, change it in memory and write it all
 * back. Histories and keywords keep the newest entry first and are cut to 20 on each write, and an
 * empty list is stored as an empty string.
 */
package com.alritro.sldjf.ui.map.interacter;

import android.text.TextUtils;
import android.util.Log;

import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.RouteHistoryBean;
import com.alritro.sldjf.util.StringUtils;
import com.dravetix.network.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheConfig {
    private static final String HOME_POI                = "home_poi";
    private static final String COMPANY_POI             = "company_poi";
    private static final String ROUTE_HISTORY           = "route_history";
    private static final String NAVIGATION_HISTORY      = "navigation_history";
    private static final String ROUTE_FAVORITE          = "route_favorite";
    private static final String SEARCH_HISTORY_KEYWORD  = "search_history";
    private static final String CACHE_CITY              = "city";
    private static final String CACHE_CITY2             = "city2";
    private static final String CACHE_CITY_CODE         = "cityCode";
    private static final String CACHE_LATITUDE          = "latitude";
    private static final String CACHE_LONGITUDE         = "longitude";


    public static String getCity() {
        // The default city name is returned until setCity stores one.
        return (String) SharePreferenceUtils.get(CACHE_CITY, "北京");
    }

    public static String getCity2() {
        // Falls back to getCity when nothing is stored under the second key.
        return (String) SharePreferenceUtils.get(CACHE_CITY2, getCity());
    }

    public static String getCityCode() {
        // The default code is returned until setCityCode stores one.
        return (String) SharePreferenceUtils.get(CACHE_CITY_CODE, "4403");
    }

    public static void setCity(String city) {
        SharePreferenceUtils.put(CACHE_CITY, city);
    }

    public static void setCity2(String city) {
        SharePreferenceUtils.put(CACHE_CITY2, city);
    }

    public static void setCityCode(String cityCode) {
        SharePreferenceUtils.put(CACHE_CITY_CODE, cityCode);
    }

    /**
     * Coordinates are stored as text. Missing or empty text yields the fixed default, while any
     * other text goes through Double.parseDouble and throws NumberFormatException if it is not a
     * number.
     */
    public static double getLatitude() {
        String str = (String) SharePreferenceUtils.get(CACHE_LATITUDE, "");
        if (str == null || str.isEmpty()) {
            return 39.915119;
        }
        return Double.parseDouble(str);
    }

    public static double getLongitude() {
        String str = (String) SharePreferenceUtils.get(CACHE_LONGITUDE, "");
        if (str == null || str.isEmpty()) {
            return 116.403963;
        }
        return Double.parseDouble(str);
    }

    public static void setLatitude(double l) {
        // "" + l stores the Double.toString form, e.g. 39.9 becomes "39.9", which getLatitude
        // parses back to the same value.
        SharePreferenceUtils.put(CACHE_LATITUDE, "" + l);
    }

    public static void setLongitude(double l) {
        SharePreferenceUtils.put(CACHE_LONGITUDE, "" + l);
    }

    /**
     * Returns null in three cases: nothing stored, an empty value left by setHomePoi(null), or
     * JSON that fails to parse (that exception is only printed).
     */
    public static PoiBean getHomePoi() {
        PoiBean result = null;
        try {
            String str = (String)SharePreferenceUtils.get(HOME_POI, "");
            if (!TextUtils.isEmpty(str)) {
                PoiBean bean = new PoiBean();
                bean.fromJSON(new JSONObject(str));
                result = bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mirrors getHomePoi for the company key, with the same null results.
     */
    public static PoiBean getCompanyPoi() {
        PoiBean result = null;
        try {
            String str = (String)SharePreferenceUtils.get(COMPANY_POI, "");
            if (!TextUtils.isEmpty(str)) {
                PoiBean bean = new PoiBean();
                bean.fromJSON(new JSONObject(str));
                result = bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null clears the home POI by storing an empty string, which getHomePoi reads back as null. On
     * a JSON failure the previous value stays.
     */
    public static void setHomePoi(PoiBean poi) {
        if (poi == null) {
            SharePreferenceUtils.put(HOME_POI, "");
            return;
        }
        try {
            SharePreferenceUtils.put(HOME_POI, poi.toJSON().toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static void setCompanyPoi(PoiBean poi) {
        if (poi == null) {
            SharePreferenceUtils.put(COMPANY_POI, "");
            return;
        }
        try {
            SharePreferenceUtils.put(COMPANY_POI, poi.toJSON().toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for it.
     * One malformed entry throws JSONException and aborts the whole read.
     */
    public static LinkedList<RouteHistoryBean> getRouteHistory() throws JSONException {
        String str = (String) SharePreferenceUtils.get(ROUTE_HISTORY, "");
        if (!TextUtils.isEmpty(str)) {
            String[] list = StringUtils.convertStrToArray(str, "<#>");
            if (list.length > 0) {
                LinkedList<RouteHistoryBean> result = new LinkedList<>();
                for (String item : list) {
                    RouteHistoryBean bean = new RouteHistoryBean();
                    bean.fromJSON(new JSONObject(item));
                    result.add(bean);
                }
                return result;
            }
        }
        return null;
    }

    public static LinkedList<PoiBean> getNavigationHistory() throws JSONException {
        String str = (String)SharePreferenceUtils.get(NAVIGATION_HISTORY, "");
        if (!TextUtils.isEmpty(str)) {
            String[] list = StringUtils.convertStrToArray(str, "<#>");
            if (list.length > 0) {
                LinkedList<PoiBean> result = new LinkedList<>();
                for (String item : list) {
                    PoiBean bean = new PoiBean();
                    bean.fromJSON(new JSONObject(item));
                    result.add(bean);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Moves an existing equal entry to the front instead of duplicating it, with equality taken
     * from RouteHistoryBean.equals. For example, [A,B,C] with B added again becomes [B,A,C]; the
     * write then trims to 20.
     */
    public static void addRouteHistory(RouteHistoryBean history) throws JSONException {
        LinkedList<RouteHistoryBean> list = getRouteHistory();
        if (list == null) {
            list = new LinkedList<>();
        }
        if (list.contains(history)){
            // The remove runs inside the log argument, so deleting this logging line would leave
            // the duplicate in the list.
            Log.e("remove", "remove = " + list.remove(history));
        }
        list.addFirst(history);
        setRouteHistory(list);
    }

    public static void addNavigationHistory(PoiBean sug) throws JSONException {
        LinkedList<PoiBean> list = getNavigationHistory();
        if (list == null) {
            list = new LinkedList<>();
        }
        if (list.contains(sug)){
            Log.e("remove", "remove = " + list.remove(sug));
        }
        list.addFirst(sug);
        setNavigationHistory(list);
    }

    /**
     * Null input or no stored history makes this a no-op. Otherwise the first equal entry is
     * removed and the rest is rewritten, and an emptied list is stored as "".
     */
    public static void deleteRouteHistory(RouteHistoryBean history) throws JSONException {
        if (history == null) {
            return;
        }
        LinkedList<RouteHistoryBean> list = getRouteHistory();
        if (list == null) {
            return;
        }
        list.remove(history);
        setRouteHistory(list);
    }

    public static void deleteNavigationHistory(PoiBean sug) throws JSONException {
        if (sug == null) {
            return;
        }
        LinkedList<PoiBean> list = getNavigationHistory();
        if (list == null) {
            return;
        }
        list.remove(sug);
        setNavigationHistory(list);
    }

    /**
     * Overwrites the whole favorites list with the one given, and null or empty clears it. Unlike
     * the histories there is no cap, and order is kept as given.
     */
    public static void addFavorite(List<PoiBean> list) throws JSONException {
        if (list == null || list.isEmpty()) {
            SharePreferenceUtils.put(ROUTE_FAVORITE, "");
        } else {
            List<String> ll = new ArrayList<>();
            for (int i = 0; i < list.size(); i ++) {
                ll.add(list.get(i).toJSON().toString());
            }
            SharePreferenceUtils.put(ROUTE_FAVORITE, StringUtils.converToString(ll, "<#>"));
        }
    }

    /**
     * Returns an empty list, never null, when nothing is stored, unlike the history getters.
     */
    public static List<PoiBean> getFavorite() throws JSONException {
        List<PoiBean> result = new ArrayList<>();
        String str = (String)SharePreferenceUtils.get(ROUTE_FAVORITE, "");
        if (!TextUtils.isEmpty(str)) {
            String[] ll = StringUtils.convertStrToArray(str, "<#>");
            if (ll.length > 0) {
                result = new ArrayList<>();
                for (String item : ll) {
                    PoiBean sug = new PoiBean();
                    sug.fromJSON(new JSONObject(item));
                    result.add(sug);
                }
            }
        }
        return result;
    }

    public static void setRouteHistory(LinkedList<RouteHistoryBean> list) throws JSONException {
        if (list == null || list.isEmpty()) {
            SharePreferenceUtils.put(ROUTE_HISTORY, "");
        } else {
            // Trimming drops the oldest entries from the tail and changes the caller's list, e.g.
            // 23 entries lose their last 3.
            while (list.size() > 20) {
                list.removeLast();
            }
            List<String> ll = new ArrayList<>();
            for (int i = 0; i < list.size(); i ++) {
                ll.add(list.get(i).toJSON().toString());
            }
            SharePreferenceUtils.put(ROUTE_HISTORY, StringUtils.converToString(ll, "<#>"));
        }
    }

    public static void setNavigationHistory(LinkedList<PoiBean> list) throws JSONException {
        if (list == null || list.isEmpty()) {
            SharePreferenceUtils.put(NAVIGATION_HISTORY, "");
        } else {
            while (list.size() > 20) {
                list.removeLast();
            }
            List<String> ll = new ArrayList<>();
            for (int i = 0; i < list.size(); i ++) {
                ll.add(list.get(i).toJSON().toString());
            }
            SharePreferenceUtils.put(NAVIGATION_HISTORY, StringUtils.converToString(ll, "<#>"));
        }
    }

    /**
     * Returns null when nothing is stored; otherwise entries come back in stored order, newest
     * first.
     */
    public static LinkedList<String> getSearchHistoryKeyword() {
        String str = (String)SharePreferenceUtils.get(SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(str)) {
            String[] list = StringUtils.convertStrToArray(str, "/");
            if (list.length > 0) {
                LinkedList<String> result = new LinkedList<>();
                Collections.addAll(result, list);
                return result;
            }
        }
        return null;
    }

    public static void addSearchHistoryKeyword(String keyword) {
        LinkedList<String> list = getSearchHistoryKeyword();
        if (list == null) {
            list = new LinkedList<>();
        }
        // Removing first keeps each keyword to one entry and moves a repeated search to the front.
        // Unlike deleteSearchHistoryKeyword, there is no null or empty check here.
        list.remove(keyword);
        list.addFirst(keyword);
        setSearchHistoryKeyword(list);
    }

    public static void deleteSearchHistoryKeyword(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        LinkedList<String> list = getSearchHistoryKeyword();
        if (list == null) {
            return;
        }
        list.remove(keyword);
        setSearchHistoryKeyword(list);
    }

    public static void setSearchHistoryKeyword(LinkedList<String> list) {
        if (list == null || list.isEmpty()) {
            SharePreferenceUtils.put(SEARCH_HISTORY_KEYWORD, "");
        } else {
            // The same 20-entry cap as the histories is applied to the caller's list before it is
            // joined.
            while (list.size() > 20) {
                list.removeLast();
            }
            SharePreferenceUtils.put(SEARCH_HISTORY_KEYWORD, StringUtils.converToString(list, "/"));
        }
    }
}
