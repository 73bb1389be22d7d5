/*
 * Stand-in for the com.github.mikephil.charting library (MPAndroidChart), which no registry here
 * serves: the little of it the stock fragments call, written from their callers.
 */
package com.github.mikephil.charting.listener;

/**
 * Names the gesture a chart last performed.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, LONG_PRESS
    }
}
