/*
 * Keeps one WebSocket shared by all subscribers. register and unregister maintain a map from
 * subscriber to QuotationFilter and send the union of their actions; bindExchange and bindUserInfo
 * store a value and send it. Messages go out only while the socket is open, and onOpen resends
 * exchange, user and subscription, so anything set while connecting is delivered then. Socket
 * callbacks move to the main thread, where a lost connection schedules a reconnect after
 * RECONNECT_DELAY while any subscriber or binding remains; destroy forgets everything and closes
 * the socket.
 */
package com.bramerel.ebec.quotation;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bramerel.ebec.sdk.ApiConstant;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeWebSocketInfo;
import com.bramerel.quotation.QuotationFilter;
import com.bramerel.quotation.event.QuotationConnectEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Holds the one push socket (SERVER_URL with ws and path "push"). Subscribers are registered on
 * EventBus and their filters' actions subscribed on the server; pushes are posted on the main
 * thread: REAL_MARKET as SparseArray&lt;QuotationInfo&gt; keyed by product id, WS_RSP_TYPE_OPEN /
 * WS_RSP_TYPE_CLOSE as TradeWebSocketInfo, and every (re)connection as QuotationConnectEvent.
 */
public class QuotationManager {

    /**
     * Values of the type field in a pushed message; messages of any other type are ignored.
     */
    private static final String TYPE_REAL_MARKET = "REAL_MARKET";
    private static final String TYPE_OPEN = "WS_RSP_TYPE_OPEN";
    private static final String TYPE_CLOSE = "WS_RSP_TYPE_CLOSE";
    /**
     * Milliseconds between losing the connection and the next connect attempt.
     */
    private static final long RECONNECT_DELAY = 3000;

    private static QuotationManager sInstance;

    /**
     * Keyed by subscriber, so registering again replaces that subscriber's filter; LinkedHashMap
     * keeps registration order for the action list.
     */
    private final Map<Object, QuotationFilter> mFilters = new LinkedHashMap<>();
    /**
     * Socket callbacks and the reconnect run through this main-thread handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    /**
     * A read timeout of 0 disables the timeout, so an idle push socket is not closed for lack of
     * data.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    /**
     * Null when no connection exists or is being made; runOnMain compares against it to drop stale
     * callbacks.
     */
    private WebSocket mWebSocket;
    /**
     * True only from onOpen until the connection is lost or destroy runs; send checks it.
     */
    private boolean mIsOpen;
    private String mExchange;
    private String mAccessToken;

    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            // Skips the attempt if register already reconnected during the delay, or if nothing
            // needs the socket any more.
            if (mWebSocket == null && isNeeded()) {
                connect();
            }
        }
    };

    public static synchronized QuotationManager getInstance() {
        if (sInstance == null) {
            sInstance = new QuotationManager();
        }
        return sInstance;
    }

    private QuotationManager() {
    }

    public void register(Object subscriber, QuotationFilter filter) {
        // EventBus rejects a second registration of the same subscriber, so registering again only
        // replaces its filter.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
        mFilters.put(subscriber, filter);
        // With no socket, connect, and onOpen sends the subscription. If a socket is still
        // connecting, sendSubscribe sends nothing and onOpen covers it.
        if (mWebSocket == null) {
            connect();
        } else {
            sendSubscribe();
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
        // A subscriber that had no filter changes nothing, so no message is sent. Removing the
        // last one sends an empty action list, and the socket stays open.
        if (mFilters.remove(subscriber) != null) {
            sendSubscribe();
        }
    }

    public void bindExchange(String exchange) {
        mExchange = exchange;
        sendBindExchange();
    }

    public void bindUserInfo(String accessToken) {
        mAccessToken = accessToken;
        sendBindUser();
    }

    /**
     * 关闭连接，忘记所有订阅和绑定
     */
    public void destroy() {
        mFilters.clear();
        mExchange = null;
        mAccessToken = null;
        mHandler.removeCallbacks(mReconnect);
        mIsOpen = false;
        if (mWebSocket != null) {
            // 1000 is the normal-closure code of the WebSocket protocol.
            mWebSocket.close(1000, null);
            // Nulling it makes runOnMain drop the callbacks that the closing socket still
            // delivers.
            mWebSocket = null;
        }
    }

    private boolean isNeeded() {
        // Any subscriber, exchange or token keeps the socket wanted, and only then does a lost
        // connection reconnect.
        return !mFilters.isEmpty() || mExchange != null || mAccessToken != null;
    }

    private void connect() {
        String url = ApiConstant.SERVER_URL.replaceFirst("^http", "ws") + "push";
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), new SocketListener());
    }

    private void sendBindExchange() {
        if (mExchange != null) {
            JsonObject message = new JsonObject();
            message.addProperty("action", "bindExchange");
            message.addProperty("exchange", mExchange);
            send(message);
        }
    }

    private void sendBindUser() {
        if (mAccessToken != null) {
            JsonObject message = new JsonObject();
            message.addProperty("action", "bindUser");
            message.addProperty("token", mAccessToken);
            send(message);
        }
    }

    /**
     * 订阅所有订阅者的动作的并集
     */
    private void sendSubscribe() {
        // The set drops actions that several filters share, and its order follows registration
        // order.
        Set<String> actions = new LinkedHashSet<>();
        for (QuotationFilter filter : mFilters.values()) {
            actions.addAll(filter.getActions());
        }
        JsonObject message = new JsonObject();
        message.addProperty("action", "subscribe");
        message.add("actions", mGson.toJsonTree(actions));
        send(message);
    }

    private void send(JsonObject message) {
        // Messages sent while closed are dropped, not queued; onOpen resends the current state
        // instead.
        if (mIsOpen) {
            mWebSocket.send(message.toString());
        }
    }

    private void onOpen() {
        // Set first, because the sends below check it.
        mIsOpen = true;
        sendBindExchange();
        sendBindUser();
        sendSubscribe();
        EventBus.getDefault().post(new QuotationConnectEvent(true));
    }

    private void onMessage(String text) {
        JsonObject message = mGson.fromJson(text, JsonObject.class);
        // Both type and data are read from the top-level object of the message.
        String type = message.get("type").getAsString();
        JsonElement data = message.get("data");
        if (TYPE_REAL_MARKET.equals(type)) {
            List<QuotationInfo> infos = mGson.fromJson(data, new TypeToken<List<QuotationInfo>>() {
            }.getType());
            SparseArray<QuotationInfo> quotations = new SparseArray<>();
            // A later entry with the same product id replaces an earlier one in the SparseArray.
            for (QuotationInfo info : infos) {
                quotations.put(info.getProductId(), info);
            }
            EventBus.getDefault().post(quotations);
        } else if (TYPE_OPEN.equals(type) || TYPE_CLOSE.equals(type)) {
            EventBus.getDefault().post(mGson.fromJson(data, TradeWebSocketInfo.class));
        }
    }

    private void onLost() {
        // Cleared so that the reconnect can connect again and the lost socket's later callbacks
        // are dropped; if both onClosing and onFailure arrive, only the first one runs onLost.
        mWebSocket = null;
        mIsOpen = false;
        EventBus.getDefault().post(new QuotationConnectEvent(false));
        if (isNeeded()) {
            // Posted once per loss; mReconnect checks the state again when it runs.
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    }

    /**
     * Hands every callback to the main thread; callbacks of a socket that was replaced or closed by
     * destroy() are dropped.
     */
    private class SocketListener extends WebSocketListener {

        private void runOnMain(final WebSocket webSocket, final Runnable runnable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Compared on the main thread when the runnable runs, not when the callback
                    // arrived, so a socket replaced in between is ignored.
                    if (webSocket == mWebSocket) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            runOnMain(webSocket, new Runnable() {
                @Override
                public void run() {
                    QuotationManager.this.onOpen();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            runOnMain(webSocket, new Runnable() {
                @Override
                public void run() {
                    QuotationManager.this.onMessage(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with a normal close, then treats it as a loss, the same
            // way a failure is treated.
            webSocket.close(1000, null);
            onFailure(webSocket, null, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            runOnMain(webSocket, new Runnable() {
                @Override
                public void run() {
                    onLost();
                }
            });
        }
    }
}
