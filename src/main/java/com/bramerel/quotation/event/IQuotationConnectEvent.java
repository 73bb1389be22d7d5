package com.bramerel.quotation.event;

/**
 * Subscriber of the push socket's connection state.
 */
public interface IQuotationConnectEvent {

    void onEvent(QuotationConnectEvent event);
}
