/*
 * Holds one open order: product data, buy price, current price, count, money, profit, fee and
 * creation time. setLast is the only setter that touches price data, and it recomputes the profit
 * from the new price; setBuyMoney changes the money alone. The class is Parcelable, and
 * writeToParcel and the Parcel constructor handle the fourteen fields in one shared order.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An open order of the signed-in user; prifitDifferent = (last - buyprice) * count.
 */
public class OrderInfo implements Parcelable {

    private String orderid;
    private String productid;
    private String productCode;
    private String name;
    private String productpic;
    private String area;
    // 1：按最新价结算
    private int buydirection;
    private double buyprice;
    private double last;
    private int count;
    private double buyMoney;
    /**
     * Keeps whatever value the object was built with until setLast is called, so before that it
     * need not match the formula.
     */
    private double prifitDifferent;
    private double fee;
    private long createTime;

    public OrderInfo() {
    }

    public String getOrderid() {
        return orderid;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getName() {
        return name;
    }

    public String getProductpic() {
        return productpic;
    }

    public String getArea() {
        return area;
    }

    public int getBuydirection() {
        return buydirection;
    }

    public double getBuyprice() {
        return buyprice;
    }

    public double getLast() {
        return last;
    }

    /**
     * With buyprice 100 and count 3, setLast(105) gives (105 - 100) * 3 = 15, and setLast(98)
     * gives -6; the fee is not taken off.
     */
    public void setLast(double last) {
        this.last = last;
        // A new price moves the profit with it.
        this.prifitDifferent = (last - buyprice) * count;
    }

    public int getCount() {
        return count;
    }

    public double getBuyMoney() {
        return buyMoney;
    }

    /**
     * Only buyMoney changes; the profit is left as it was.
     */
    public void setBuyMoney(double buyMoney) {
        this.buyMoney = buyMoney;
    }

    public double getPrifitDifferent() {
        return prifitDifferent;
    }

    public double getFee() {
        return fee;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.orderid);
        dest.writeString(this.productid);
        dest.writeString(this.productCode);
        dest.writeString(this.name);
        dest.writeString(this.productpic);
        dest.writeString(this.area);
        dest.writeInt(this.buydirection);
        dest.writeDouble(this.buyprice);
        dest.writeDouble(this.last);
        dest.writeInt(this.count);
        dest.writeDouble(this.buyMoney);
        // The profit is parceled as stored, so a copy keeps the last computed value instead of
        // recomputing it.
        dest.writeDouble(this.prifitDifferent);
        dest.writeDouble(this.fee);
        dest.writeLong(this.createTime);
    }

    protected OrderInfo(Parcel in) {
        this.orderid = in.readString();
        this.productid = in.readString();
        this.productCode = in.readString();
        this.name = in.readString();
        this.productpic = in.readString();
        this.area = in.readString();
        this.buydirection = in.readInt();
        this.buyprice = in.readDouble();
        this.last = in.readDouble();
        this.count = in.readInt();
        this.buyMoney = in.readDouble();
        this.prifitDifferent = in.readDouble();
        this.fee = in.readDouble();
        this.createTime = in.readLong();
    }

    /**
     * Android reads this static CREATOR field to rebuild an OrderInfo from a Parcel, or to make
     * arrays of it.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
