/*
 * Stand-in for the com.github.mikephil.charting library (MPAndroidChart), which no registry here
 * serves: the little of it the stock fragments call, written from their callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its entries as a polyline scaled to the view, a dashed limit line (e.g. the previous
 * close) and, while touched, a vertical mark with the value of the nearest entry.
 */
public class LineChart extends BarLineChartBase {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLimitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Entry> mEntries = new ArrayList<>();
    private Float mLimit;
    private float mHighlightX = -1;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(density);
        mLinePaint.setColor(Color.rgb(33, 118, 210));
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(Color.GRAY);
        mLimitPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * density);
    }

    /**
     * Takes bare entries here, unlike MPAndroidChart's LineChart, whose setData takes a LineData
     * holding one or more data sets.
     */
    public void setData(List<Entry> entries) {
        mEntries.clear();
        if (entries != null) mEntries.addAll(entries);
        invalidate();
    }

    public void setLimitLine(float y) {
        mLimit = y;
        invalidate();
    }

    @Override
    protected void onHighlight(float x) {
        mHighlightX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries and no limit line the chart stays blank, whereas MPAndroidChart draws
        // its no-data text in that case.
        if (mEntries.isEmpty() && mLimit == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : mEntries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        if (mLimit != null) {
            minY = Math.min(minY, mLimit);
            maxY = Math.max(maxY, mLimit);
        }
        float pad = mTextPaint.getTextSize();
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;

        if (mLimit != null) {
            float y = pad + h - (mLimit - minY) / spanY * h;
            canvas.drawLine(pad, y, pad + w, y, mLimitPaint);
        }
        Path path = new Path();
        Entry nearest = null;
        float nearestX = 0;
        for (int i = 0; i < mEntries.size(); i++) {
            Entry e = mEntries.get(i);
            float x = pad + (e.getX() - minX) / spanX * w;
            float y = pad + h - (e.getY() - minY) / spanY * h;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            if (mHighlightX >= 0 && (nearest == null || Math.abs(x - mHighlightX) < Math.abs(nearestX - mHighlightX))) {
                nearest = e;
                nearestX = x;
            }
        }
        canvas.drawPath(path, mLinePaint);
        if (nearest != null) {
            canvas.drawLine(nearestX, pad, nearestX, pad + h, mLimitPaint);
            canvas.drawText(String.valueOf(nearest.getY()), nearestX, pad, mTextPaint);
        }
    }
}
