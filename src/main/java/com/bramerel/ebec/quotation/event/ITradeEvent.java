package com.bramerel.ebec.quotation.event;

import com.bramerel.model.TradeWebSocketInfo;

/**
 * Subscriber of the trade confirmations WS_RSP_TYPE_OPEN / WS_RSP_TYPE_CLOSE.
 */
public interface ITradeEvent {

    void onEvent(TradeWebSocketInfo tradeInfo);
}
