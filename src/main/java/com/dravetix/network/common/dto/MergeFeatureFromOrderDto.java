/*
 * Body for mergeFeatureFromOrder: the order number whose paid features go to the user.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

public class MergeFeatureFromOrderDto extends BaseDto {
    private String orderNo;

    public MergeFeatureFromOrderDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
