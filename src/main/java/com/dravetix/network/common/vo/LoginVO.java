/*
 * Login payload parsed by Gson; the getters shield callers from nulls the JSON may carry.
 * getConfig falls back to a default when configs is null or lacks the key, and getConfigBoolean
 * builds on getConfig.
 */
package com.dravetix.network.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录数据：token、后台配置、用户功能权限
 */
public class LoginVO {
    private String token;
    /**
     * An explicit null in the JSON overwrites these initial values, which is why the getters still
     * check for null.
     */
    private Map<String, String> configs = new HashMap<>();
    private List<UserFeatureVO> userFeatures = new ArrayList<>();

    public String getToken() {
        return token;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public List<UserFeatureVO> getUserFeatures() {
        // A null field yields a new empty list on each call, so adding to that list changes
        // nothing stored.
        return userFeatures == null ? new ArrayList<>() : userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = getConfig(key, null);
        // parseBoolean is true only for "true" in any letter case; "1" or "yes" give false, not
        // the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
