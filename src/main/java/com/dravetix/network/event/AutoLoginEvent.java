/*
 * EventBus message with a success flag and a message; the setters return this, so a poster can
 * build and post it in one expression.
 */
package com.dravetix.network.event;

public class AutoLoginEvent {
    private boolean success;
    private String msg;

    public AutoLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AutoLoginEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
