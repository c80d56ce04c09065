/*
 * Wraps CacheConfig's favorites list in instance methods that catch JSONException. Each call reads
 * the full list, changes it and writes it back, and new favorites go to the front.
 */
package com.alritro.sldjf.ui.map.interacter;

import android.content.Context;

import com.alritro.sldjf.ui.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FavoriteConfig {
    private Context mContext;

    public FavoriteConfig(Context context) {
        mContext = context;
    }

    public void destroy() {
    }

    /**
     * Returns whether an equal entry was found, and the list is rewritten either way. A JSON
     * failure returns false.
     */
    public boolean deleteFavorite(PoiBean bean) {
        boolean ret = false;
        try {
            List<PoiBean> list = CacheConfig.getFavorite();
            ret = list.remove(bean);
            CacheConfig.addFavorite(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean clearFavorite() {
        try {
            CacheConfig.addFavorite(null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns 1 on success and 0 when reading or writing failed; duplicates are not checked.
     */
    public int addFavorite(PoiBean bean) {
        try {
            List<PoiBean> list = CacheConfig.getFavorite();
            list.add(0, bean);
            CacheConfig.addFavorite(list);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * If reading fails, the initial empty list is returned instead of null.
     */
    public List<PoiBean> getFavoriteList() {
        List<PoiBean> list = new ArrayList<>();
        try {
            list = CacheConfig.getFavorite();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
