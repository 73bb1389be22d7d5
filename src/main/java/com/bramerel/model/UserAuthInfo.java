package com.bramerel.model;

/**
 * Real-name data of the signed-in user.
 */
public class UserAuthInfo {

    private String realName;
    private String certNo;

    public String getRealName() {
        return realName;
    }

    public String getCertNo() {
        return certNo;
    }
}
