package com.bramerel.ebec.sdk;

/**
 * Access token of the signed-in user, kept by SessionManager.setUserToken.
 */
public class TokenInfo {

    private String accessToken;

    public TokenInfo(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "TokenInfo{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }
}
