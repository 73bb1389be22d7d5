/*
 * Holds one product's quote, with previous close, open, last, high, low and market price, as
 * read-only fields; no setters exist, so the code never changes a quote after it is built.
 */
package com.bramerel.model;

/**
 * The quote of one product, pushed as REAL_MARKET or fetched by product/quote.
 */
public class QuotationInfo {

    /**
     * An int here while ProductInfo keeps its id as a String, so matching the two needs a
     * conversion.
     */
    private int productId;
    private double marketPrice;
    private double preClose;
    private double open;
    private double last;
    private double high;
    private double low;

    public int getProductId() {
        return productId;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getOpen() {
        return open;
    }

    public double getLast() {
        return last;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }
}
