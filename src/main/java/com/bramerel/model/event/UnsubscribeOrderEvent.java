/*
 * Immutable message carrying only the id of one order.
 */
package com.bramerel.model.event;

public class UnsubscribeOrderEvent {
    public final String orderId;

    public UnsubscribeOrderEvent(String orderId) {
        this.orderId = orderId;
    }
}
