/*
 * Stand-in for the com.github.mikephil.charting library (MPAndroidChart), which no registry here
 * serves: the little of it the stock fragments call, written from their callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * A chart with x and y axes that reports its touch gestures: down starts one, a long press is
 * reported, a move while dragging is enabled is a drag, and up or cancel ends it.
 */
public abstract class BarLineChartBase extends View {

    private final GestureDetector mGestureDetector;
    private final int mTouchSlop;
    private OnChartGestureListener mGestureListener;
    private boolean mDragEnabled = true;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private float mDownX;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                onHighlight(e.getX());
                if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
            }
        });
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    /**
     * Marks the point under x, or clears the mark when x is negative.
     */
    protected abstract void onHighlight(float x);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                mDownX = event.getX();
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && (mLastGesture != ChartGesture.NONE || Math.abs(event.getX() - mDownX) > mTouchSlop)) {
                    mLastGesture = ChartGesture.DRAG;
                    onHighlight(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onHighlight(-1);
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
                break;
        }
        return true;
    }
}
