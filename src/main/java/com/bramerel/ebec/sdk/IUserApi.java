/*
 * Declares account and profile calls for Retrofit. These cover sign-in and sign-out, personal
 * registration by form fields and enterprise registration by multipart, password reset, user and
 * balance info, real-name checks, pay modes, fund-password checks, addresses and coupons. Each
 * method returns an RxJava Observable of the parsed body. Calls typed Empty report only success or
 * failure. No method takes a token or session parameter.
 */
package com.bramerel.ebec.sdk;

import com.bramerel.model.AddressInfo;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.CouponResponseInfo;
import com.bramerel.model.PayModeInfo;
import com.bramerel.model.UserAuthInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.sdk.Empty;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Account, balance, address and coupon calls.
 */
public interface IUserApi {
    /**
     * The mobile and password travel as form fields in the request body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("user/signIn")
    Observable<UserInfo> signIn(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Takes no arguments, so which account is signed out is not expressed in this call.
     */
    @POST("user/signOut")
    Observable<Empty> signOut();

    /**
     * A null invitationCode is left out of the form, so registering without an invitation code
     * sends only the other three fields.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Empty> register(@Field("mobile") String mobile, @Field("password") String password,
                               @Field("smsCode") String smsCode, @Field("invitationCode") String invitationCode);

    /**
     * One multipart request: the licence part is the picture at licencePath, sent as a file (the
     * part's name carries a filename, see ApiFactory); a null part is left out.
     */
    @Multipart
    @POST("user/enterpriseRegister")
    Observable<Empty> enterpriseRegister(@Part("mobile") String mobile, @Part("password") String password,
                                         @Part("smsCode") String smsCode, @Part("name") String name,
                                         @Part("idCard") String idCard,
                                         @Part("licence\"; filename=\"licence") String licencePath);

    /**
     * Uses the same mobile, password and smsCode field names as register.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<Empty> resetLoginPassword(@Field("mobile") String mobile, @Field("password") String password,
                                         @Field("smsCode") String smsCode);

    @GET("user/info")
    Observable<UserInfo> getUserInfo();

    @GET("user/balance")
    Observable<BalanceInfo> getBalanceInfo();

    @FormUrlEncoded
    @POST("user/realName")
    Observable<Empty> realNameIdentify(@Field("name") String name, @Field("idCard") String idCard);

    @GET("user/authInfo")
    Observable<UserAuthInfo> getUserAuthInfo();

    /**
     * type is sent as an integer query parameter; its values are not defined in this interface.
     */
    @GET("user/payModes")
    Observable<List<PayModeInfo>> getPayModeList(@Query("type") int type);

    /**
     * Returns Empty rather than a result object, so the caller sees the check only as success or
     * error of the Observable.
     */
    @FormUrlEncoded
    @POST("user/fundVerify")
    Observable<Empty> fundVerifyPwd(@Field("password") String password);

    /**
     * "1" returns the default address only; any other value returns all, the default first.
     */
    @GET("address/list")
    Observable<List<AddressInfo>> getAddress(@Query("isDefault") String isDefault);

    /**
     * Here isDefault is an int flag, while getAddress takes its isDefault as a String. The stored
     * address comes back as AddressInfo.
     */
    @FormUrlEncoded
    @POST("address/add")
    Observable<AddressInfo> addAddress(@Field("mobile") String mobile, @Field("address") String address,
                                       @Field("receiver") String receiver, @Field("zipCode") String zipCode,
                                       @Field("region") String region, @Field("isDefault") int isDefault);

    /**
     * Takes the same fields as addAddress plus a leading id that selects the address being
     * changed.
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<AddressInfo> updateAddress(@Field("id") String id, @Field("mobile") String mobile,
                                          @Field("address") String address, @Field("receiver") String receiver,
                                          @Field("zipCode") String zipCode, @Field("region") String region,
                                          @Field("isDefault") int isDefault);

    /**
     * Coupons come wrapped in a CouponResponseInfo rather than as a bare list.
     */
    @GET("coupon/list")
    Observable<CouponResponseInfo> queryCouponInfos();
}
