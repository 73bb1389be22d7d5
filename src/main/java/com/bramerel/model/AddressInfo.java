/*
 * Holds one delivery address: receiver, mobile, region, detail address, zip code and a default
 * flag, with getFullAddress joining region and detail. It is Parcelable, and writeToParcel writes
 * the fields in the same order the Parcel constructor reads them, so adding a field means adding
 * it at the same place in both. id has no setter; in this class it is filled only by the Parcel
 * constructor.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the signed-in user.
 */
public class AddressInfo implements Parcelable {

    private String id;
    private String receiver;
    private String mobile;
    private String region;
    private String address;
    private String zipCode;
    private boolean isDefault;

    public AddressInfo() {
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 省市区 + 详细地址
     */
    public String getFullAddress() {
        // "广东省深圳市" and "科技路1号" give "广东省深圳市 科技路1号"; a null part is concatenated as the text
        // "null".
        return region + " " + address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.id);
        dest.writeString(this.receiver);
        dest.writeString(this.mobile);
        dest.writeString(this.region);
        dest.writeString(this.address);
        dest.writeString(this.zipCode);
        // The boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    protected AddressInfo(Parcel in) {
        this.id = in.readString();
        this.receiver = in.readString();
        this.mobile = in.readString();
        this.region = in.readString();
        this.address = in.readString();
        this.zipCode = in.readString();
        // Any non-zero byte reads back as true.
        this.isDefault = in.readByte() != 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild an AddressInfo from a Parcel, or to make
     * arrays of it.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
