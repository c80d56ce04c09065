/*
 * EventBus message for account deletion with a success flag and a message; the chained setters
 * return this for inline building.
 */
package com.dravetix.network.event;

public class DeleteUserEvent {
    private boolean success;
    private String msg;

    public DeleteUserEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public DeleteUserEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
