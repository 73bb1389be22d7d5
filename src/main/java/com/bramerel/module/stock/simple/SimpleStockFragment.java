/*
 * Hosts one MinuteStockFragment as a child fragment tagged "minute" in R.id.layout_minute, built
 * from the ProductInfo in this fragment's own arguments. getMinuteFragment hands that child out,
 * so callers reach the chart, for example to give it a close price, through this fragment.
 */
package com.bramerel.module.stock.simple;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.model.ProductInfo;
import com.bramerel.module.R;
import com.bramerel.module.stock.basic.BasicStockFragment;
import com.bramerel.module.stock.basic.MinuteStockFragment;

/**
 * The stock area of the trade screen: only the minute chart of the product.
 */
public class SimpleStockFragment extends BasicStockFragment {

    private MinuteStockFragment mMinuteFragment;

    public static SimpleStockFragment newInstance(ProductInfo productInfo) {
        SimpleStockFragment fragment = new SimpleStockFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("productInfo", productInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment already holds its minute chart.
        mMinuteFragment = (MinuteStockFragment) getChildFragmentManager().findFragmentByTag("minute");
        // Only a fresh fragment creates and adds the child; adding again after a restore would put
        // a second chart in the layout.
        if (mMinuteFragment == null) {
            ProductInfo productInfo = getArguments().getParcelable("productInfo");
            mMinuteFragment = MinuteStockFragment.newInstance(productInfo);
            // The tag "minute" is what findFragmentByTag looks up above, so it must stay the same
            // in both places.
            getChildFragmentManager().beginTransaction().add(R.id.layout_minute, mMinuteFragment, "minute").commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_stock, container, false);
    }

    @Override
    public MinuteStockFragment getMinuteFragment() {
        // Set in onCreate, so it is null only before onCreate has run.
        return mMinuteFragment;
    }
}
