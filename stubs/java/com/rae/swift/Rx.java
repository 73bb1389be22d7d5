/*
 * Stand-in for the com.rae.swift library, which no registry here serves: the small helpers the
 * app calls, written from their callers.
 */
package com.rae.swift;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Static helpers for lists, numbers and money text.
 */
public final class Rx {

    private Rx() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The text as an int, or 0 when it is not a number.
     */
    public static int parseInt(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(CharSequence text) {
        return parseInt(text == null ? null : text.toString());
    }

    /**
     * Two decimal places, rounded half up: 12.5 -> "12.50".
     */
    public static String formatPrice(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A fraction as a percentage with two decimal places: 0.42 -> "42.00%".
     */
    public static String formatPercent(double fraction) {
        return formatPrice(fraction * 100) + "%";
    }
}
