/*
 * Carries the purchase setup that TradeActivity hands to TradeFragment: the product, valid
 * coupons, suggested counts, the count limit, the selected button's text and the typed count. It
 * is a bean of getters and setters. It can be passed as Serializable or as Parcelable. The
 * Parcelable path writes and reads the fields in one fixed order.
 */
package com.bramerel.product.trade;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.model.CouponInfo;
import com.bramerel.model.ProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentParam implements Serializable, Parcelable {
    private ProductInfo product;
    private List<CouponInfo> infos;
    private List<Integer> numbers;
    /**
     * Largest count allowed for the order, copied from the trade screen's limit.
     */
    private int maxDefindCount;
    /**
     * Text of the count button selected on the trade screen, or null while no button is selected
     * yet.
     */
    private String defaultBtnCount;
    /**
     * Text typed in the custom count field, which may be empty.
     */
    private String inputCount;

    @Override
    public String toString() {
        return "FragmentParam{" +
                "product=" + product +
                ", infos=" + infos +
                ", numbers=" + numbers +
                ", maxDefindCount=" + maxDefindCount +
                ", defaultBtnCount='" + defaultBtnCount + '\'' +
                ", inputCount='" + inputCount + '\'' +
                '}';
    }

    public String getDefaultBtnCount() {
        return defaultBtnCount;
    }

    public void setDefaultBtnCount(String defaultBtnCount) {
        this.defaultBtnCount = defaultBtnCount;
    }

    public String getInputCount() {
        return inputCount;
    }

    public void setInputCount(String inputCount) {
        this.inputCount = inputCount;
    }

    public ProductInfo getProduct() {
        return product;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    public List<CouponInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<CouponInfo> infos) {
        this.infos = infos;
    }

    public List<Integer> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
    }

    public FragmentParam() {
    }


    public int getMaxDefindCount() {
        return maxDefindCount;
    }

    public void setMaxDefindCount(int maxDefindCount) {
        this.maxDefindCount = maxDefindCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, or values would be read
        // into the wrong fields.
        dest.writeParcelable(this.product, flags);
        dest.writeTypedList(this.infos);
        dest.writeList(this.numbers);
        dest.writeInt(this.maxDefindCount);
        dest.writeString(this.defaultBtnCount);
        dest.writeString(this.inputCount);
    }

    protected FragmentParam(Parcel in) {
        this.product = in.readParcelable(ProductInfo.class.getClassLoader());
        // Coupons are rebuilt through CouponInfo.CREATOR, which pairs with writeTypedList on the
        // write side.
        this.infos = in.createTypedArrayList(CouponInfo.CREATOR);
        // readList fills an existing list, so an empty one is created first. The Integer class
        // loader resolves the boxed values that writeList stored.
        this.numbers = new ArrayList<Integer>();
        in.readList(this.numbers, Integer.class.getClassLoader());
        this.maxDefindCount = in.readInt();
        this.defaultBtnCount = in.readString();
        this.inputCount = in.readString();
    }

    public static final Parcelable.Creator<FragmentParam> CREATOR = new Parcelable.Creator<FragmentParam>() {
        @Override
        public FragmentParam createFromParcel(Parcel source) {
            return new FragmentParam(source);
        }

        @Override
        public FragmentParam[] newArray(int size) {
            return new FragmentParam[size];
        }
    };
}
