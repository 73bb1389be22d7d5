/*
 * Holds an amount, a URL, a balance, a fund password and a pay mode on top of the BaseParam
 * fields, and can be passed as Serializable or through a Parcel. Writing and reading both handle
 * the base fields first and then these five in one fixed order.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class InoutFundParam extends BaseParam implements Serializable,Parcelable {
    private double amount;
    private String url;
    private double balance;
    private String fundPassword;
    private PayModeInfo payModeInfo;

    @Override
    public String toString() {
        return "InoutFundParam{" +
                "amount=" + amount +
                ", url='" + url + '\'' +
                ", balance=" + balance +
                ", fundPassword='" + fundPassword + '\'' +
                ", payModeInfo=" + payModeInfo +
                "}" + super.toString();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getFundPassword() {
        return fundPassword;
    }

    public void setFundPassword(String fundPassword) {
        this.fundPassword = fundPassword;
    }

    public PayModeInfo getPayModeInfo() {
        return payModeInfo;
    }

    public void setPayModeInfo(PayModeInfo payModeInfo) {
        this.payModeInfo = payModeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match super(in) in the Parcel constructor. The rest must stay in
        // the order amount, url, balance, fundPassword, payModeInfo, with the same types, or every
        // later read shifts.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.amount);
        dest.writeString(this.url);
        dest.writeDouble(this.balance);
        dest.writeString(this.fundPassword);
        // writeParcelable stores the class name with the object, and a null pay mode is read back
        // as null.
        dest.writeParcelable(this.payModeInfo, flags);
    }

    public InoutFundParam() {
    }

    protected InoutFundParam(Parcel in) {
        super(in);
        this.amount = in.readDouble();
        this.url = in.readString();
        this.balance = in.readDouble();
        this.fundPassword = in.readString();
        // PayModeInfo's class loader is passed so the Parcel can find that class's CREATOR.
        this.payModeInfo = in.readParcelable(PayModeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<InoutFundParam> CREATOR = new Parcelable.Creator<InoutFundParam>() {
        @Override
        public InoutFundParam createFromParcel(Parcel source) {
            return new InoutFundParam(source);
        }

        @Override
        public InoutFundParam[] newArray(int size) {
            return new InoutFundParam[size];
        }
    };
}
