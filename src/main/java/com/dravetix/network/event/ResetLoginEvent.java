package com.dravetix.network.event;

public class ResetLoginEvent {
    private boolean success;

    public ResetLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
