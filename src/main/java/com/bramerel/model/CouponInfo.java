package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A coupon: faceValue is the quantity it applies to (matched against the quantity buttons),
 * expireTime in ms.
 * Serializable too, since CouponResponseInfo and FragmentParam hold it.
 */
public class CouponInfo implements Serializable, Parcelable {

    private String id;
    private String name;
    private int faceValue;
    private long expireTime;

    public CouponInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.faceValue);
        dest.writeLong(this.expireTime);
    }

    protected CouponInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.faceValue = in.readInt();
        this.expireTime = in.readLong();
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
