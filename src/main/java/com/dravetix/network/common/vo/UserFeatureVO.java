/*
 * Feature the user holds, parsed from login or feature answers. expireTime compares with
 * System.currentTimeMillis(), as in the tests that grant a feature for now plus one day.
 */
package com.dravetix.network.common.vo;

import com.dravetix.network.constants.FeatureEnum;

/**
 * 用户拥有的功能：可限制到期时间(毫秒)和剩余次数
 */
public class UserFeatureVO {
    private FeatureEnum feature;
    private boolean limitExpireTime;
    private long expireTime;
    private boolean limitAmount;
    private int amount;

    public FeatureEnum getFeature() {
        return feature;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }
}
