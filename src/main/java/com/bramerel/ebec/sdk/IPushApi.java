/*
 * Declares one form-encoded Retrofit POST that asks the server to text a verification code,
 * sending type and mobile as form fields in the request body.
 */
package com.bramerel.ebec.sdk;

import com.bramerel.sdk.Empty;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SMS codes; type is "register" or "resetPassword".
 */
public interface IPushApi {
    @FormUrlEncoded
    @POST("sms/send")
    Observable<Empty> sendSMS(@Field("type") String type, @Field("mobile") String mobile);
}
