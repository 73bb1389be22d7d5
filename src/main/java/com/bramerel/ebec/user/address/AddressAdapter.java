/*
 * Binds each AddressInfo in the base adapter's data list to one row inflated from item_address.
 * Receiver, mobile and full address are shown as text, and the default badge appears only on the
 * default address. The base class supplies the data list, the inflate helper and item clicks,
 * which callers can override.
 */
package com.bramerel.ebec.user.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.basic.BasicRecyclerViewAdapter;
import com.bramerel.ebec.user.R;
import com.bramerel.model.AddressInfo;

/**
 * 收货地址列表
 */
public class AddressAdapter extends BasicRecyclerViewAdapter<AddressInfo, AddressAdapter.AddressViewHolder> {

    @Override
    protected AddressViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater(R.layout.item_address, parent));
    }

    @Override
    protected void onBindViewHolder(AddressViewHolder holder, int position, AddressInfo item) {
        holder.mReceiverView.setText(item.getReceiver());
        holder.mMobileView.setText(item.getMobile());
        holder.mAddressView.setText(item.getFullAddress());
        // GONE rather than INVISIBLE, so non-default rows take no space. The visibility is set
        // both ways because a recycled holder can still show the badge from an earlier row.
        holder.mDefaultView.setVisibility(item.isDefault() ? View.VISIBLE : View.GONE);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receiver)
        TextView mReceiverView;
        @BindView(R.id.tv_mobile)
        TextView mMobileView;
        @BindView(R.id.tv_address)
        TextView mAddressView;
        @BindView(R.id.tv_default)
        TextView mDefaultView;

        AddressViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields from the row view; they stay null until
            // this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
