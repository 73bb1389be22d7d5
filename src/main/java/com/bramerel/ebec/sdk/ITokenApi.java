package com.bramerel.ebec.sdk;

import com.bramerel.sdk.Empty;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * App key of this install. The key and secret come back in the response headers, where the SDK
 * keeps them (ApiConstant.APP_U_KEY_VALUE, SdkConfig).
 */
public interface ITokenApi {
    @GET("app/key")
    Call<Empty> getAppKey();
}
