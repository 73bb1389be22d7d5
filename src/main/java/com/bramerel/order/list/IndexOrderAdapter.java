/*
 * Supplies the order list's rows through EmptyAdapter: getCount gives the number of held orders,
 * and onCreateItemViewHolder and onBindItemViewHolder build and fill the order rows. setOrderList
 * replaces the held list and chooses between a full refresh and DiffUtil updates. Row taps,
 * unsubscribe taps and the empty row's tap go to OnItemSelectListener, while the settlement button
 * routes directly through AppRouter.
 */
package com.bramerel.order.list;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.model.Area;
import com.bramerel.model.OrderInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.AreaHelper;
import com.bramerel.order.R;
import com.bramerel.order.R2;
import com.bramerel.order.emptyview.EmptyAdapter;
import com.bramerel.order.emptyview.EmptyResourceInfo;
import com.bramerel.widget.PriceTextView;
import com.rae.swift.Rx;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list. With no orders it shows the empty row, and tapping that row reloads.
 */
public class IndexOrderAdapter extends EmptyAdapter {

    /**
     * Implemented by the screen that owns the list; every row and empty-row tap reaches it through
     * this interface.
     */
    public interface OnItemSelectListener {

        void onItemSelectListener(View view, OrderInfo orderInfo, int position);

        void onUnsubscribeBtnClickListener(View view, OrderInfo info, int position);

        // 空页面点击重新加载
        void onReload();
    }

    /**
     * Called without a null check from every click, so the constructor must be given a listener.
     */
    private final OnItemSelectListener mListener;
    /**
     * Never null: setOrderList replaces it with a fresh copy and never changes the old list in
     * place.
     */
    private List<OrderInfo> mOrderList = new ArrayList<>();

    public IndexOrderAdapter(OnItemSelectListener listener) {
        mListener = listener;
        isOpenEmptyView(true);
    }

    /**
     * Keeps a copy of the list and reports the rows that DiffCallBack finds changed against the
     * previous copy. Going from or to no orders swaps the empty row, so that rebinds everything.
     */
    public void setOrderList(List<OrderInfo> list) {
        // The adapter takes a copy so that later edits to the caller's list cannot change what
        // DiffCallBack compares against on the next call; a null list counts as no orders.
        List<OrderInfo> news = list == null ? new ArrayList<OrderInfo>() : new ArrayList<>(list);
        // Computed while mOrderList still holds the previous orders, so the diff is old against
        // new.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(mOrderList, news));
        // True when either side is empty: 0 to 3 orders, 3 to 0, and 0 to 0 all take the full
        // refresh, while 3 to 4 takes the diff.
        boolean isEmptyChanged = mOrderList.isEmpty() || news.isEmpty();
        mOrderList = news;
        if (isEmptyChanged) {
            notifyDataSetChanged();
        } else {
            // Dispatched after mOrderList is replaced, so getCount and binding already see the new
            // orders when the updates are applied.
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public EmptyResourceInfo getEmptyResourceInfo() {
        // A fresh click listener is set on each call, and it forwards the tap to onReload.
        EmptyResourceInfo info = super.getEmptyResourceInfo();
        info.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onReload();
            }
        });
        return info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // EmptyAdapter also calls this for the empty row.
        if (!(viewHolder instanceof OrderViewHolder)) {
            return;
        }
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        // The click listeners below capture this order and position as they were when the row was
        // bound.
        final OrderInfo info = mOrderList.get(position);

        holder.mNameView.setText(info.getName());
        holder.mFlagView.setImageResource(AreaHelper.getAreaIconResouce(Area.typeOf(info.getArea())));
        holder.mCountView.setText("数量：" + info.getCount() + "瓶");
        holder.mBuyPriceView.setText("买入价：" + Rx.formatPrice(info.getBuyprice()));
        holder.mLastPriceView.setText("最新价：" + Rx.formatPrice(info.getLast()));
        holder.mProfitView.setPrice(info.getPrifitDifferent());
        // 盈利红色，亏损绿色
        int color = info.getPrifitDifferent() > 0 ? R.color.buyColor
                : info.getPrifitDifferent() < 0 ? R.color.sellColor : R.color.textPrimary;
        // A profit of exactly 0 falls to textPrimary; the color id is resolved against the row's
        // own context.
        holder.mProfitView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemSelectListener(v, info, position);
            }
        });
        holder.mUnsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onUnsubscribeBtnClickListener(v, info, position);
            }
        });
        holder.mSettlementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the row's context to be an Activity, which holds only when the
                // RecyclerView was inflated with an activity context.
                AppRouter.routeToSettlement((Activity) v.getContext(), info);
            }
        });
    }

    /**
     * One order row, bound by ButterKnife from R.layout.item_index_order when the holder is built.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView mNameView;
        @BindView(R2.id.img_area_flag)
        ImageView mFlagView;
        @BindView(R2.id.tv_count)
        TextView mCountView;
        @BindView(R2.id.tv_buy_price)
        TextView mBuyPriceView;
        @BindView(R2.id.tv_last_price)
        TextView mLastPriceView;
        @BindView(R2.id.tv_profit)
        PriceTextView mProfitView;
        @BindView(R2.id.btn_unsubscribe)
        Button mUnsubscribeButton;
        @BindView(R2.id.btn_settlement)
        Button mSettlementButton;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
