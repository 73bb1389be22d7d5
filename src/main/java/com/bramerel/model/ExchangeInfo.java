/*
 * Wraps one exchange string so it can be passed as Serializable or through an Android Parcel.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExchangeInfo implements Serializable,Parcelable {

    private String exchange;

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;

    }

    public ExchangeInfo(String exchange) {
        this.exchange = exchange;
    }

    @Override
    public String toString() {
        return "ExchangeInfo{" +
                "exchange='" + exchange + '\'' +
                '}';
    }

    public ExchangeInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this same single string back, so any new field must be
        // written here and read there in the same position.
        dest.writeString(this.exchange);
    }

    protected ExchangeInfo(Parcel in) {
        this.exchange = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and sized arrays from a Parcel.
     */
    public static final Parcelable.Creator<ExchangeInfo> CREATOR = new Parcelable.Creator<ExchangeInfo>() {
        @Override
        public ExchangeInfo createFromParcel(Parcel source) {
            return new ExchangeInfo(source);
        }

        @Override
        public ExchangeInfo[] newArray(int size) {
            return new ExchangeInfo[size];
        }
    };
}
