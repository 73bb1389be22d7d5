/*
 * Holder for a single int flag that can travel either as Serializable or as Parcelable; the parcel
 * form is just that one int.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TradeTimeInfo implements Serializable, Parcelable {

    private int flag;

    public TradeTimeInfo(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "TradeTimeInfo{" +
                "flag=" + flag +
                '}';
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
    }

    /**
     * The no-arg constructor leaves flag at 0.
     */
    public TradeTimeInfo() {
    }

    protected TradeTimeInfo(Parcel in) {
        // Reads back the single int that writeToParcel wrote.
        this.flag = in.readInt();
    }

    public static final Creator<TradeTimeInfo> CREATOR = new Creator<TradeTimeInfo>() {
        @Override
        public TradeTimeInfo createFromParcel(Parcel source) {
            return new TradeTimeInfo(source);
        }

        @Override
        public TradeTimeInfo[] newArray(int size) {
            return new TradeTimeInfo[size];
        }
    };
}
