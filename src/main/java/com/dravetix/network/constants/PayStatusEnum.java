/*
 * Gson maps payStatus strings to these constants by exact name; an unknown value becomes null.
 */
package com.dravetix.network.constants;

/**
 * 订单支付状态
 */
public enum PayStatusEnum {
    PENDING, PAID, REFUNDED, CLOSED
}
