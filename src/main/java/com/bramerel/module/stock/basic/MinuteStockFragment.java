/*
 * Draws a live price line for one product: onCreate reads the ProductInfo from the arguments and
 * registers with QuotationManager for "REAL_MARKET" quotes, and onDestroy unregisters. Each quote
 * event that carries this product appends one point to mEntries, which outlives the view, so a
 * chart rebuilt in onCreateView starts with every point gathered so far. setClosePrice may come
 * before or after the view exists, and 0 means there is no close price yet. The three chart
 * gesture callbacks go on to the activity with the chart attached, and do nothing when the
 * activity is not an OnChartGestureListener2.
 */
package com.bramerel.module.stock.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.quotation.event.IQuotationEvent;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.module.R;
import com.bramerel.module.stock.OnChartGestureListener2;
import com.bramerel.quotation.QuotationFilter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.rae.swift.Rx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Minute chart of one product: its REAL_MARKET last prices in the order they arrive, with the
 * previous close as a limit line. Chart gestures go on to the activity when it is an
 * OnChartGestureListener2.
 */
public class MinuteStockFragment extends Fragment implements IQuotationEvent, OnChartGestureListener {

    @BindView(R.id.line_chart)
    LineChart mLineChart;

    private Unbinder mUnbinder;
    private ProductInfo mProductInfo;
    private double mClosePrice; // 前收盘价，0表示还没有
    /**
     * Holds every point received while the fragment is registered; nothing clears it, and the
     * chart is handed the whole list on each change.
     */
    private final List<Entry> mEntries = new ArrayList<>();

    /**
     * The product travels in the arguments Bundle so onCreate can read it back even when the
     * fragment is recreated by the system.
     */
    public static MinuteStockFragment newInstance(ProductInfo productInfo) {
        MinuteStockFragment fragment = new MinuteStockFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("productInfo", productInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProductInfo = getArguments().getParcelable("productInfo");
        // 实时行情，onDestroy时注销
        QuotationManager.getInstance().register(this, new QuotationFilter("REAL_MARKET"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minute_stock, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Dragging stays off until a long press; the activity switches it.
        mLineChart.setDragEnabled(false);
        mLineChart.setOnChartGestureListener(this);
        mLineChart.setData(mEntries);
        if (mClosePrice != 0d) {
            mLineChart.setLimitLine((float) mClosePrice);
        }
        return view;
    }

    /**
     * Kept until the chart exists when it comes before the view.
     */
    public void setClosePrice(double closePrice) {
        mClosePrice = closePrice;
        if (mLineChart != null && closePrice != 0d) {
            mLineChart.setLimitLine((float) closePrice);
        }
    }

    @Subscribe
    @Override
    public void onEvent(SparseArray<QuotationInfo> quotations) {
        // Quotes are keyed by the product id as an int; a batch that does not carry this product
        // adds no point.
        QuotationInfo info = quotations.get(Rx.parseInt(mProductInfo.getProductId()));
        if (info != null) {
            // The x value is the arrival index, so the third quote with last 12.5 becomes Entry(2,
            // 12.5), giving evenly spaced points in arrival order.
            mEntries.add(new Entry(mEntries.size(), (float) info.getLast()));
            // Quotes keep arriving between onDestroyView and onDestroy, when there is no chart;
            // the point is still stored and shown by the next onCreateView.
            if (mLineChart != null) {
                mLineChart.setData(mEntries);
            }
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // The chart is passed along so the activity knows which chart the gesture came from.
        if (getActivity() instanceof OnChartGestureListener2) {
            ((OnChartGestureListener2) getActivity()).onChartGestureStart(mLineChart, me, lastPerformedGesture);
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (getActivity() instanceof OnChartGestureListener2) {
            ((OnChartGestureListener2) getActivity()).onChartGestureEnd(mLineChart, me, lastPerformedGesture);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        if (getActivity() instanceof OnChartGestureListener2) {
            ((OnChartGestureListener2) getActivity()).onChartLongPressed(mLineChart, me);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran, so unbinding happens only for a bound view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate rather than the view callbacks, which is why
        // points collect while the view is gone.
        QuotationManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
