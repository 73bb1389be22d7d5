package com.bramerel.sdk;

/**
 * A failed call: the envelope's code and message, or "-1" for a network or local failure.
 */
public class ApiException extends Exception {

    private String mCode;

    public ApiException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
