/*
 * Outcome of a password reset: only a success flag, read by the tests through isSucceed.
 */
package com.dravetix.network.event;

public class ResetPasswordEvent {
    private boolean succeed;

    public ResetPasswordEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
