/*
 * Base RecyclerView adapter that can show a single placeholder row in place of an empty list.
 * Subclasses report their real item count through getCount and create and bind their own rows.
 * When the empty view is switched on and getCount is zero, getItemCount reports one row,
 * getItemViewType tags it VIEWTYPE_EMPTYVIEW, and onCreateViewHolder inflates the placeholder into
 * an EmptyViewHolder. Its text, top drawable and click listener come from getEmptyResourceInfo,
 * which subclasses may override.
 */
package com.bramerel.order.emptyview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.order.R;

/**
 * 封装RecyclerView的Adapter，使用时继承于EmptyAdapter，而不是RecyclerView.Adapter
 */
public abstract class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclass view types must avoid this value, or their rows would be inflated as the
     * placeholder.
     */
    public static final int VIEWTYPE_EMPTYVIEW = Integer.MAX_VALUE - 1;

    /**
     * False by default, so no placeholder appears until isOpenEmptyView(true) is called.
     */
    private boolean isOpenEmptyView;

    public abstract int getCount();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEWTYPE_EMPTYVIEW) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_empty_view, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            viewHolder = onCreateItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            EmptyResourceInfo info = getEmptyResourceInfo();
            if (info != null) {
                TextView tv = emptyViewHolder.getEmptyTextView();
                tv.setText(info.getCharSequence());
                // The drawable goes in the top slot above the text; zero for the other three sides
                // leaves them empty.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, info.getResource(), 0, 0);
                tv.setOnClickListener(info.getOnClickListener());
                onBindEmptyViewHolder(emptyViewHolder);
            }
        }
        // This runs for the placeholder row too, so subclasses receive the EmptyViewHolder here
        // and must check the holder type before casting.
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: switched on with getCount() 0 gives one row; switched off with 0 gives none;
        // with 3 items it gives 3 either way.
        return isOpenEmptyView && getCount() == 0 ? 1 : getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by getCount, not by position: with any real items every row takes the superclass
        // default type (0) unless a subclass overrides this.
        return getCount() == 0 ? VIEWTYPE_EMPTYVIEW : super.getItemViewType(position);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param isOpen true打开空页面，false时按正常页面处理
     */
    public void isOpenEmptyView(boolean isOpen) {
        this.isOpenEmptyView = isOpen;
    }


    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public EmptyResourceInfo getEmptyResourceInfo() {
        // Default placeholder: the empty icon with a fixed prompt and no click listener.
        return new EmptyResourceInfo(R.mipmap.icon_empty, "啥也没有呢~");
    }

    /**
     * 显示空页面时，处理页面事件
     *
     * @param holder
     */
    public void onBindEmptyViewHolder(EmptyViewHolder holder) {

    }


}
