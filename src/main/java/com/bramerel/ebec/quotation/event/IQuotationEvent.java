package com.bramerel.ebec.quotation.event;

import android.util.SparseArray;

import com.bramerel.model.QuotationInfo;

/**
 * Subscriber of REAL_MARKET pushes: the quotes keyed by product id.
 */
public interface IQuotationEvent {

    void onEvent(SparseArray<QuotationInfo> quotations);
}
