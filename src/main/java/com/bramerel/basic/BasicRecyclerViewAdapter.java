/*
 * Holds a list of items and leaves subclasses to create holders with an inflater and to bind each
 * row to its item. A tap on a row becomes onItemClick with the row's current position and item.
 */
package com.bramerel.basic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a data list. Subclasses create and bind holders with the item at hand; a tap on a
 * row calls onItemClick.
 */
public abstract class BasicRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataList;

    public void setDataList(List<T> dataList) {
        // Only swaps the reference; the caller must then notify the adapter, as HomeIndexFragment
        // does with notifyDataSetChanged.
        mDataList = dataList;
    }

    public T getDataItem(int position) {
        return mDataList.get(position);
    }

    public View inflater(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to supply layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because the holder is recycled across positions. NO_POSITION
                // means the row was removed or the data changed before the next layout, so the tap
                // is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(v, position, getDataItem(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getDataItem(position));
    }

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position, T item);

    protected void onItemClick(View v, int position, T item) {
    }
}
