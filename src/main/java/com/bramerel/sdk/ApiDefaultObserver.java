/*
 * Turns RxJava's observer callbacks into two: accept for data and onError(String) for a message.
 * onEmpty and onLoginExpired are overridable detours that by default land in those two.
 */
package com.bramerel.sdk;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API call: data goes to accept (an empty list to onEmpty), every failure becomes an
 * ApiException and then a message for onError(String); code "401" goes to onLoginExpired.
 */
public abstract class ApiDefaultObserver<T> implements Observer<T> {

    private static final String CODE_LOGIN_EXPIRED = "401";

    /**
     * Holds the server's 401 message so that the parameterless onLoginExpired can pass it on.
     */
    private String mLoginExpiredMessage;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        // Only List data is checked; an empty array or any other empty value goes straight to
        // accept.
        if (data instanceof List && ((List<?>) data).isEmpty()) {
            onEmpty(data);
        } else {
            accept(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
            return;
        }
        e.printStackTrace();
        // A dropped connection (an IOException) becomes code -1 with the network-failure text. An
        // exception with a null message gets the generic request-failed text.
        String message = e instanceof IOException ? "网络连接失败" : e.getMessage();
        onError(new ApiException("-1", message == null ? "请求失败" : message));
    }

    @Override
    public void onComplete() {
    }

    public void onError(ApiException e) {
        // A subclass that overrides onLoginExpired receives a 401 there instead of in onError.
        if (CODE_LOGIN_EXPIRED.equals(e.getCode())) {
            mLoginExpiredMessage = e.getMessage();
            onLoginExpired();
        } else {
            onError(e.getMessage());
        }
    }

    /**
     * 登录过期，默认把服务器的提示交给onError
     */
    protected void onLoginExpired() {
        onError(mLoginExpiredMessage);
    }

    /**
     * 空列表，默认交给accept
     */
    protected void onEmpty(T data) {
        accept(data);
    }

    protected abstract void onError(String message);

    protected abstract void accept(T data);
}
