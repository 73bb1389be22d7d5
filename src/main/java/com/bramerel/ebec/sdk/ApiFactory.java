package com.bramerel.ebec.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bramerel.crossboarder.R;
import com.bramerel.sdk.ApiException;
import com.bramerel.sdk.Empty;
import com.bramerel.sdk.SdkConfig;
import com.bramerel.sdk.TokenEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.rae.swift.RaeSharedPreferences;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Part;

/**
 * Builds the API interfaces on one Retrofit. Every answer is an envelope {"code","msg","data"}:
 * code "0" gives data, any other code fails the call with ApiException(code, msg); "401" also clears
 * the session and posts TokenEvent.
 */
public class ApiFactory {

    private static final String CODE_OK = "0";
    private static final String CODE_TOKEN_EXPIRED = "401";

    private static ApiFactory sInstance;
    private static Context sContext;

    private final Retrofit mRetrofit;

    /**
     * 初始化：服务器地址取系统属性ebec.server.url，否则取R.string.server_url
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        String url = System.getProperty("ebec.server.url");
        if (TextUtils.isEmpty(url)) {
            url = sContext.getString(R.string.server_url);
        }
        ApiConstant.SERVER_URL = url.endsWith("/") ? url : url + "/";
        // A new start has no app key yet: the welcome page fetches it again.
        ApiConstant.APP_U_KEY_VALUE = null;
        sInstance = null;
    }

    public static synchronized ApiFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ApiFactory();
        }
        return sInstance;
    }

    private ApiFactory() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.SERVER_URL)
                .client(client)
                // Call callbacks (the app key) on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Executor() {
                    private final Handler mHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mHandler.post(command);
                    }
                })
                .addConverterFactory(new EnvelopeConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public ITokenApi getTokenApi() {
        return mRetrofit.create(ITokenApi.class);
    }

    public IUserApi getUserApi() {
        return mRetrofit.create(IUserApi.class);
    }

    public IPushApi getPushApi() {
        return mRetrofit.create(IPushApi.class);
    }

    public IOrderApi getOrderApi() {
        return mRetrofit.create(IOrderApi.class);
    }

    public ITradeApi getTradeApi() {
        return mRetrofit.create(ITradeApi.class);
    }

    /**
     * Sends the app key and access token; keeps the key, secret and token the server hands back.
     */
    private static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            if (ApiConstant.APP_U_KEY_VALUE != null) {
                builder.header(ApiConstant.HEADER_APP_KEY, ApiConstant.APP_U_KEY_VALUE);
            }
            TokenInfo tokenInfo = SessionManager.getDefault().getUserToken();
            if (tokenInfo != null && tokenInfo.getAccessToken() != null) {
                builder.header(ApiConstant.HEADER_ACCESS_TOKEN, tokenInfo.getAccessToken());
            }
            Response response = chain.proceed(builder.build());

            String appKey = response.header(ApiConstant.HEADER_APP_KEY);
            if (appKey != null) {
                ApiConstant.APP_U_KEY_VALUE = appKey;
            }
            String appSecret = response.header(ApiConstant.HEADER_APP_SECRET);
            if (appSecret != null) {
                new RaeSharedPreferences(sContext).create(SdkConfig.class).setAppSecret(appSecret);
            }
            String accessToken = response.header(ApiConstant.HEADER_ACCESS_TOKEN);
            if (accessToken != null) {
                SessionManager.getDefault().setUserToken(new TokenInfo(accessToken));
            }
            return response;
        }
    }

    /**
     * Unwraps the envelope. An empty data is an Empty or an empty list.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {

        private final Gson mGson = new Gson();

        /**
         * A multipart String part is text; a part whose name carries a filename is the file at the
         * path given.
         */
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            for (Annotation annotation : parameterAnnotations) {
                if (type == String.class && annotation instanceof Part) {
                    final boolean file = ((Part) annotation).value().contains("filename=");
                    return new Converter<String, RequestBody>() {
                        @Override
                        public RequestBody convert(String value) {
                            return file ? RequestBody.create(MediaType.parse("image/*"), new File(value))
                                    : RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value);
                        }
                    };
                }
            }
            return null;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            final TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
            final Class<?> rawType = TypeToken.get(type).getRawType();
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    JsonObject envelope;
                    try {
                        envelope = mGson.fromJson(body.charStream(), JsonObject.class);
                    } finally {
                        body.close();
                    }
                    String code = envelope.has("code") ? envelope.get("code").getAsString() : null;
                    if (!CODE_OK.equals(code)) {
                        String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "请求失败";
                        if (CODE_TOKEN_EXPIRED.equals(code)) {
                            // Posted on the main thread, where the pages that listen run. The
                            // session is cleared first (as logout does), so the pages rebuilt for
                            // the event are the logged-out ones and call no more with the token.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    SessionManager.getDefault().clear();
                                    EventBus.getDefault().post(new TokenEvent());
                                }
                            });
                        }
                        throw ApiFactory.<RuntimeException>sneakyThrow(new ApiException(code, msg));
                    }
                    JsonElement data = envelope.get("data");
                    if (rawType == Empty.class) {
                        return new Empty();
                    }
                    if ((data == null || data.isJsonNull()) && List.class.isAssignableFrom(rawType)) {
                        return new ArrayList<>();
                    }
                    return adapter.fromJsonTree(data == null ? JsonNull.INSTANCE : data);
                }
            };
        }
    }

    /**
     * Lets the converter fail the call with the checked ApiException; Retrofit hands any Throwable
     * on to the observer or callback.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
