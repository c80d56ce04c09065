/*
 * Registration outcome for subscribers; the tests expect succeed to be false and the server's
 * message when a name is already taken.
 */
package com.dravetix.network.event;

public class RegisterEvent {
    private boolean succeed;
    private String msg;

    public RegisterEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public RegisterEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public RegisterEvent setCode(int code) {
        return this;
    }
}
