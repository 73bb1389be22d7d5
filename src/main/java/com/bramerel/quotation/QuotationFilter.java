/*
 * Collects the push types that a quotation subscriber wants, without duplicates, in the order
 * first added.
 */
package com.bramerel.quotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The push types a subscriber wants: REAL_MARKET, WS_RSP_TYPE_OPEN, WS_RSP_TYPE_CLOSE.
 */
public class QuotationFilter {

    private final List<String> mActions = new ArrayList<>();

    public QuotationFilter(String action) {
        addAction(action);
    }

    public void addAction(String action) {
        if (!mActions.contains(action)) {
            mActions.add(action);
        }
    }

    /**
     * Returns the live list, so later addAction calls show through it.
     */
    public List<String> getActions() {
        return mActions;
    }
}
