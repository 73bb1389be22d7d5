/*
 * Trade direction; TradeParams parcels it by ordinal, BUY 0, SELL 1.
 */
package com.bramerel.model;

public enum TradeType {
    BUY,
    SELL
}
