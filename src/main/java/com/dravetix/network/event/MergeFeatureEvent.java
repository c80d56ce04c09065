/*
 * EventBus message for merging features from an order; it carries a success flag and a message
 * through setters that return this.
 */
package com.dravetix.network.event;

public class MergeFeatureEvent {
    private boolean success;
    private String msg;

    public MergeFeatureEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public MergeFeatureEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
