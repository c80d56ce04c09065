/*
 * Feature granted by a product, filled by Gson from the products answer. The booleans default to
 * false and the ints to 0 when absent, while expireUnit stays null, so check the flags before
 * reading the values.
 */
package com.dravetix.network.common.vo;

import com.dravetix.network.TimeUnitEnum;

/**
 * 商品包含的功能：限次数(amount)、限时长(expireLength个expireUnit)或不限
 */
public class ProductFeatureVO {
    private boolean limitAmount;
    private int amount;
    private boolean limitExpireTime;
    private TimeUnitEnum expireUnit;
    private int expireLength;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public TimeUnitEnum getExpireUnit() {
        return expireUnit;
    }

    public int getExpireLength() {
        return expireLength;
    }
}
