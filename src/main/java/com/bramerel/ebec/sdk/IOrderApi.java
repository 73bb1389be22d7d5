/*
 * Declares one Retrofit GET whose body is parsed into a list of OrderInfo and delivered through an
 * RxJava Observable.
 */
package com.bramerel.ebec.sdk;

import com.bramerel.model.OrderInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The signed-in user's open orders.
 */
public interface IOrderApi {
    @GET("order/list")
    Observable<List<OrderInfo>> getOrderList();
}
