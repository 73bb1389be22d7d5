/*
 * Integer codes for two buy directions: settlement price and current price.
 */
package com.bramerel.model;

public class BuyDirection {
    public static final int DIRECTION_SETTLEMENT_PRICE = 1;
    public static final int DIRECTION_CURRENT_PRICE = 2;
}
