/*
 * A TextView that takes its price as a number.
 */
package com.bramerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rae.swift.Rx;

/**
 * Shows a price with two decimals.
 */
public class PriceTextView extends TextView {

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any current text with the price as formatted by Rx.formatPrice.
     */
    public void setPrice(double price) {
        setText(Rx.formatPrice(price));
    }
}
