/*
 * Payment outcome posted by PayDao and PayInterface. orderNo is set only on the PayDao path, so a
 * failed order creation arrives with a null orderNo; the setters chain.
 */
package com.dravetix.network.event;

public class PayEvent {
    private boolean succeed;
    private String orderNo;
    private String msg;

    public PayEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public PayEvent setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
