package com.bramerel.module.stock.basic;

import android.support.v4.app.Fragment;

/**
 * Base of the stock chart fragments.
 */
public abstract class BasicStockFragment extends Fragment {

    /**
     * 分时图，没有时返回null
     */
    public abstract MinuteStockFragment getMinuteFragment();
}
