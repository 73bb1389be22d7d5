/*
 * Stand-in for the com.github.mikephil.charting library (MPAndroidChart), which no registry here
 * serves: the little of it the stock fragments call, written from their callers.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a chart.
 */
public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
