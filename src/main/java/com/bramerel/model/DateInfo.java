/*
 * Exposes a model's date as a single long value.
 */
package com.bramerel.model;

public interface DateInfo {
    long getDate();
}
