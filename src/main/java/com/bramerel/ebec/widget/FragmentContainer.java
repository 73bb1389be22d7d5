/*
 * A ViewPager with only the constructor that takes attributes, so it can be created from a layout;
 * it adds no behaviour.
 */
package com.bramerel.ebec.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Holds the home pages.
 */
public class FragmentContainer extends ViewPager {

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
