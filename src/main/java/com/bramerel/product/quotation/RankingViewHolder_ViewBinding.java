/*
 * Binds the six views of a ranking row onto the matching fields of RankingViewHolder through
 * Butter Knife's lookup helpers, and sets them back to null on unbind. The constructor runs on the
 * UI thread with the row's inflated view. unbind works once, since it drops the target and a
 * second call throws.
 */
package com.bramerel.product.quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.product.R;

public class RankingViewHolder_ViewBinding implements Unbinder {
    private RankingViewHolder target;

    @UiThread
    public RankingViewHolder_ViewBinding(RankingViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all six ids.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mAreaFlagView = Utils.findRequiredViewAsType(source, R.id.img_product_flag, "field 'mAreaFlagView'", ImageView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
        target.mRoseView = Utils.findRequiredViewAsType(source, R.id.btn_rose, "field 'mRoseView'", TextView.class);
        target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'tvProductCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind fails at the null check
        // above instead of touching the holder.
        this.target = null;

        target.mTitleView = null;
        target.mAreaFlagView = null;
        target.mTimeView = null;
        target.mPriceView = null;
        target.mRoseView = null;
        target.tvProductCode = null;
    }
}
