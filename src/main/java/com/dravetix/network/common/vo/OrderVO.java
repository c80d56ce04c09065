/*
 * Order answer from createOrder and orderStatus; PayDao passes payInfo to Alipay as it is or
 * parses it into a WeChat PayReq.
 */
package com.dravetix.network.common.vo;

import com.dravetix.network.constants.PayStatusEnum;

/**
 * 订单：payInfo为交给支付SDK的下单信息
 */
public class OrderVO {
    private String orderNo;
    private PayStatusEnum payStatus;
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
