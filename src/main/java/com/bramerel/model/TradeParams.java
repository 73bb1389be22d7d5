/*
 * Parcelable bundle of one trade's settings (direction, quantity, up and down percentages, amount,
 * fee and an optional coupon) so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order and with the same types,
 * or every later field is misread.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeParams implements Parcelable {
    public TradeType type;//买入卖出
    public int quantity;//数量
    public int upPercent;
    public int downPercent;
    public double amount;
    public double fee;
    public CouponInfo couponInfo;

    public TradeParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1; otherwise its ordinal is written, so BUY is 0 and SELL is
        // 1.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.quantity);
        dest.writeInt(this.upPercent);
        dest.writeInt(this.downPercent);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.fee);
        dest.writeParcelable(this.couponInfo, flags);
    }

    protected TradeParams(Parcel in) {
        int tmpType = in.readInt();
        // -1 maps back to null; any other value indexes TradeType.values(), so this relies on the
        // enum keeping its order.
        this.type = tmpType == -1 ? null : TradeType.values()[tmpType];
        this.quantity = in.readInt();
        this.upPercent = in.readInt();
        this.downPercent = in.readInt();
        this.amount = in.readDouble();
        this.fee = in.readDouble();
        // Uses CouponInfo's class loader to rebuild the coupon; a null couponInfo written by
        // writeParcelable comes back as null.
        this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
    }

    public static final Creator<TradeParams> CREATOR = new Creator<TradeParams>() {
        @Override
        public TradeParams createFromParcel(Parcel source) {
            return new TradeParams(source);
        }

        @Override
        public TradeParams[] newArray(int size) {
            return new TradeParams[size];
        }
    };
}
