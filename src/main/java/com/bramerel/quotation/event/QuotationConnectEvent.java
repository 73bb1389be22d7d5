package com.bramerel.quotation.event;

/**
 * Posted when the push socket opens (true) or is lost (false).
 */
public class QuotationConnectEvent {

    private final boolean mIsConnected;

    public QuotationConnectEvent(boolean isConnected) {
        mIsConnected = isConnected;
    }

    public boolean isConnected() {
        return mIsConnected;
    }
}
