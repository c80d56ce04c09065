/*
 * Body for orderStatus, naming the order to look up by its number.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

public class OrderStatusDto extends BaseDto {
    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
