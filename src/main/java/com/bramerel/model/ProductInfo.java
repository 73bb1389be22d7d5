/*
 * Holds one product on sale: identity, picture, deposit price, area, stock status, order limit,
 * last price, rise and estimated arrival. The fields have getters only. It is Serializable as well
 * as Parcelable, and writeToParcel and the Parcel constructor handle the eleven fields in one
 * shared order, so a new field must go at the same place in both.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A product on sale. Serializable too, since FragmentParam holds it.
 */
public class ProductInfo implements Serializable, Parcelable {

    private String productId;
    private String name;
    private String productCode;
    private String productPic;
    // 每瓶定金
    private double price;
    private String area;
    private String repertoryStatus;
    /**
     * This class only carries the limit; nothing here checks an order against it.
     */
    private int orderMaxNum;
    /**
     * The current price, kept apart from the deposit in price.
     */
    private double last;
    // 涨跌幅，百分比
    private double rise;
    // 预计到货时间，ms
    private long estimateTime;

    public ProductInfo() {
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public String getRepertoryStatus() {
        return repertoryStatus;
    }

    public int getOrderMaxNum() {
        return orderMaxNum;
    }

    public double getLast() {
        return last;
    }

    public double getRise() {
        return rise;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.productCode);
        dest.writeString(this.productPic);
        // price sits between productPic and area in both the write order and the read order.
        dest.writeDouble(this.price);
        dest.writeString(this.area);
        dest.writeString(this.repertoryStatus);
        dest.writeInt(this.orderMaxNum);
        dest.writeDouble(this.last);
        dest.writeDouble(this.rise);
        // estimateTime is last in both orders and is written as a long to keep full millisecond
        // precision.
        dest.writeLong(this.estimateTime);
    }

    protected ProductInfo(Parcel in) {
        this.productId = in.readString();
        this.name = in.readString();
        this.productCode = in.readString();
        this.productPic = in.readString();
        this.price = in.readDouble();
        this.area = in.readString();
        this.repertoryStatus = in.readString();
        this.orderMaxNum = in.readInt();
        this.last = in.readDouble();
        this.rise = in.readDouble();
        this.estimateTime = in.readLong();
    }

    /**
     * Android reads this static CREATOR field to rebuild a ProductInfo from a Parcel, or to make
     * arrays of it.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
