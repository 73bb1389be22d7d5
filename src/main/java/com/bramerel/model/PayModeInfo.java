/*
 * Holds one pay mode as id, name and type, with getters only. It is Serializable as well as
 * Parcelable, and writeToParcel and the Parcel constructor handle id, name and type in the same
 * order.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A pay mode of the user (type 2 = withdraw). Serializable too, since InoutFundParam holds it.
 */
public class PayModeInfo implements Serializable, Parcelable {

    private String id;
    private String name;
    private int type;

    public PayModeInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Lists all three fields, e.g. PayModeInfo{id='1', name='x', type=2}.
        return "PayModeInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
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
        // type follows the two strings; reading it in another position would misread the Parcel.
        dest.writeInt(this.type);
    }

    protected PayModeInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android reads this static CREATOR field to rebuild a PayModeInfo from a Parcel, or to make
     * arrays of it.
     */
    public static final Creator<PayModeInfo> CREATOR = new Creator<PayModeInfo>() {
        @Override
        public PayModeInfo createFromParcel(Parcel source) {
            return new PayModeInfo(source);
        }

        @Override
        public PayModeInfo[] newArray(int size) {
            return new PayModeInfo[size];
        }
    };
}
