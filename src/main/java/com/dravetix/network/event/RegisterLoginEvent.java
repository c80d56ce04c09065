/*
 * EventBus message for register-and-login with a success flag and a message; the setters return
 * this for chaining.
 */
package com.dravetix.network.event;

public class RegisterLoginEvent {
    private boolean success;
    private String msg;

    public RegisterLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public RegisterLoginEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
