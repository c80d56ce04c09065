/*
 * Product entry from the products call; price is a BigDecimal so amounts keep exact decimals, and
 * productFeatures is null if the answer omits it.
 */
package com.dravetix.network.common.vo;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {
    private long id;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public void setChecked(boolean checked) {
    }
}
