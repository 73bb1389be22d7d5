/*
 * Holds the fields of a trade confirmation: code, error code, message and order id, read through
 * getters only.
 */
package com.bramerel.model;

/**
 * The push that confirms a trade (WS_RSP_TYPE_OPEN / WS_RSP_TYPE_CLOSE).
 */
public class TradeWebSocketInfo {

    private String code;
    private String errorCode;
    private String msg;
    /**
     * A String, like OrderInfo's orderid, so the two can be compared directly.
     */
    private String orderId;

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }
}
