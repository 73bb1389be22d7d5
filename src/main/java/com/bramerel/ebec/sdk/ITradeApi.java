/*
 * Declares the trading calls for Retrofit. The GET methods read product lists, quotes, trading
 * hours, suggested quantities and paged merge orders, passing their inputs as URL query
 * parameters. The POST methods send form-encoded fields. The POST methods return Empty, so a
 * caller learns only whether the request succeeded or failed.
 */
package com.bramerel.ebec.sdk;

import com.bramerel.model.MergeOrderInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeTimeInfo;
import com.bramerel.sdk.Empty;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Products, quotes, buying, cancelling, settlement and merge orders. Buy, cancel and settlement
 * are confirmed later by a push (WS_RSP_TYPE_OPEN / WS_RSP_TYPE_CLOSE).
 */
public interface ITradeApi {
    @GET("product/list")
    Observable<List<ProductInfo>> getProducts();

    @GET("product/ranking")
    Observable<List<ProductInfo>> getRankingList();

    @GET("product/quote")
    Observable<QuotationInfo> getQuotation(@Query("productId") String productId);

    @GET("trade/time")
    Observable<TradeTimeInfo> getTradeTime(@Query("area") String area);

    @GET("trade/suggest")
    Observable<List<Integer>> getSuggestNumbers(@Query("productId") String productId);

    @FormUrlEncoded
    @POST("trade/buy")
    Observable<Empty> buy(@Field("productId") String productId, @Field("quantity") int quantity,
                          @Field("couponId") String couponId);

    @FormUrlEncoded
    @POST("trade/cancel")
    Observable<Empty> cancel(@Field("orderId") String orderId, @Field("area") String area);

    @FormUrlEncoded
    @POST("trade/settlement")
    Observable<Empty> settlement(@Field("orderId") String orderId, @Field("area") String area,
                                 @Field("addressId") String addressId);

    @GET("merge/list")
    Observable<List<MergeOrderInfo>> getMergeOrders(@Query("page") int page);

    /**
     * Unlike settlement, which names a stored addressId, merge sends the address as free text.
     */
    @FormUrlEncoded
    @POST("merge/join")
    Observable<Empty> merge(@Field("productDetailId") String productDetailId, @Field("quantity") int quantity,
                            @Field("address") String address);
}
