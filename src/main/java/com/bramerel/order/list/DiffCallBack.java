/*
 * Compares two snapshots of an order list for DiffUtil: orders are matched by id, then their
 * displayed fields are compared. A null list counts as size zero.
 */
package com.bramerel.order.list;

import android.support.v7.util.DiffUtil;

import com.bramerel.model.OrderInfo;

import java.util.List;

public class DiffCallBack extends DiffUtil.Callback {

    private List<OrderInfo> mOldInfos;
    private List<OrderInfo> mNewsInfos;

    public DiffCallBack(List<OrderInfo> olds, List<OrderInfo> news) {
        mOldInfos = olds;
        mNewsInfos = news;
    }

    @Override
    public int getOldListSize() {
        return mOldInfos == null ? 0 : mOldInfos.size();
    }

    @Override
    public int getNewListSize() {
        return mNewsInfos == null ? 0 : mNewsInfos.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OrderInfo oldItem = mOldInfos.get(oldItemPosition);
        OrderInfo newItem = mNewsInfos.get(newItemPosition);
        // Identity is the order id alone, so an order whose price moved is still the same item and
        // only needs a rebind.
        return oldItem.getOrderid().equals(newItem.getOrderid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OrderInfo oldItem = mOldInfos.get(oldItemPosition);
        OrderInfo newItem = mNewsInfos.get(newItemPosition);

        // DiffUtil calls this only for pairs that areItemsTheSame accepted. Strings compare with
        // equals and numbers with ==, so any difference in area, picture, name, direction, buy
        // price, last price or count marks the row as changed.
        return oldItem.getArea().equals(newItem.getArea()) &&
                oldItem.getProductpic().equals(newItem.getProductpic()) &&
                oldItem.getName().equals(newItem.getName()) &&
                oldItem.getBuydirection() == newItem.getBuydirection() &&
                oldItem.getBuyprice() == newItem.getBuyprice() &&
                oldItem.getLast() == newItem.getLast() &&
                oldItem.getCount() == newItem.getCount();
    }
}
