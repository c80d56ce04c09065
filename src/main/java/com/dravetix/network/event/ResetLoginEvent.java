/*
 * Event type that holds no data; setSuccess returns the same instance for chaining.
 */
package com.dravetix.network.event;

public class ResetLoginEvent {
    public ResetLoginEvent setSuccess(boolean success) {
        return this;
    }
}
