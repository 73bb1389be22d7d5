package com.bramerel.sdk;

/**
 * Stored SDK settings, read and written through RaeSharedPreferences.create(SdkConfig.class).
 */
public interface SdkConfig {

    String getAppSecret();

    void setAppSecret(String appSecret);
}
