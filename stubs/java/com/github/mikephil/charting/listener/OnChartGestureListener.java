/*
 * Stand-in for the com.github.mikephil.charting library (MPAndroidChart), which no registry here
 * serves: the little of it the stock fragments call, written from their callers.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    /** A touch went down on the chart. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** The touch went up or was cancelled; the gesture is the last one performed. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);
}
