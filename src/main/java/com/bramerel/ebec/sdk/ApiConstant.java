package com.bramerel.ebec.sdk;

/**
 * Server address, the app key of this install and the header names of the protocol.
 */
public class ApiConstant {

    public static final String HEADER_APP_KEY = "X-App-Key";
    public static final String HEADER_APP_SECRET = "X-App-Secret";
    public static final String HEADER_ACCESS_TOKEN = "X-Access-Token";

    /**
     * Null until getTokenApi().getAppKey() answers; every later call sends it.
     */
    public static String APP_U_KEY_VALUE;

    /**
     * Set by ApiFactory.init, ends with "/".
     */
    public static String SERVER_URL;
}
