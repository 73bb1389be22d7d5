package com.bramerel.ebec.sdk;

/**
 * A caught failure reported to the crash service.
 */
public class EbecCrashException extends RuntimeException {

    public EbecCrashException(String message, Throwable cause) {
        super(message, cause);
    }
}
