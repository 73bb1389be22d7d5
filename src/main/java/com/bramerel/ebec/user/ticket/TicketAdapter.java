/*
 * Shows coupons in one RecyclerView list, valid ones first and invalid ones after them at half
 * opacity. setInfos stores both lists, and positions are mapped across the two lists by the valid
 * list's size. setInfos does not notify the adapter, so new data shows only after a notify call.
 */
package com.bramerel.ebec.user.ticket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.ebec.user.R;
import com.bramerel.model.CouponInfo;
import com.bramerel.module.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表：先可用，后失效（置灰）
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    /**
     * Both lists are kept as passed, not copied.
     */
    private List<CouponInfo> mValidInfos = new ArrayList<>();
    private List<CouponInfo> mInvalidInfos = new ArrayList<>();

    public TicketAdapter() {
    }

    public void setInfos(List<CouponInfo> valid, List<CouponInfo> invalid) {
        // A null list becomes an empty one, so the size calls in getItemCount and onBindViewHolder
        // never meet null.
        mValidInfos = valid == null ? new ArrayList<CouponInfo>() : valid;
        mInvalidInfos = invalid == null ? new ArrayList<CouponInfo>() : invalid;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        // With 3 valid and 2 invalid coupons, positions 0 to 2 are valid, and position 4 reads
        // invalid index 4 - 3 = 1.
        boolean isValid = position < mValidInfos.size();
        CouponInfo info = isValid ? mValidInfos.get(position) : mInvalidInfos.get(position - mValidInfos.size());
        holder.mNameView.setText(info.getName());
        // The face value is shown with the unit 瓶, e.g. 6 gives "6瓶".
        holder.mFaceValueView.setText(info.getFaceValue() + "瓶");
        holder.mExpireTimeView.setText("有效期至 " + DateUtils.formatDate(info.getExpireTime()));
        // Valid rows set the opacity back to 1, because a recycled holder may still carry 0.5 from
        // an invalid row.
        holder.itemView.setAlpha(isValid ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return mValidInfos.size() + mInvalidInfos.size();
    }

    static class TicketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mNameView;
        @BindView(R.id.tv_face_value)
        TextView mFaceValueView;
        @BindView(R.id.tv_expire_time)
        TextView mExpireTimeView;

        TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
