/*
 * Event pairing a success flag with a result string; the chained setters return this so it can be
 * built inline before posting.
 */
package com.dravetix.network.event;

public class PayResultEvent {
    private boolean success;
    private String result;

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public String getResult() {
        return result;
    }
}
