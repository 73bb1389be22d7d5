package com.bramerel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * List with load-more that tells whether it is scrolled to its top.
 */
public class RaeRecyclerView extends XRecyclerView {

    public RaeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the list is empty or scrolled to its very top, so a pull may refresh.
     */
    public boolean isOnTop() {
        return getChildCount() == 0 || !canScrollVertically(-1);
    }
}
