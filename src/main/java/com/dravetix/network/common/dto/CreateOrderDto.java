/*
 * Order request; Gson writes payType as the constant name, for example "ALIPAY_APP", next to
 * productId and the optional subject and body.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;
import com.dravetix.network.constants.PayTypeEnum;

/**
 * 下单：subject、body为空时服务端使用商品名
 */
public class CreateOrderDto extends BaseDto {
    private long productId;
    private PayTypeEnum payType;
    private String subject;
    private String body;

    public CreateOrderDto(long productId, PayTypeEnum payType, String subject, String body) {
        this.productId = productId;
        this.payType = payType;
        this.subject = subject;
        this.body = body;
    }
}
