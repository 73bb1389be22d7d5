/*
 * Carries product details between screens through an Android Parcel: ids, pictures, prices,
 * counts, progress, name, type, area, an isUp value and a start and end time. Setters store values
 * as given, and nothing checks ranges or consistency between fields. writeToParcel and the Parcel
 * constructor must list the seventeen fields in the same order and with the same types.
 */
package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MergeOrderInfo implements Parcelable {

    private String productDetailId;
    private int productId;
    private String productPic;
    /**
     * retailPrice is an int while crawdPrice is a double; each is parcelled with its own type, so
     * changing one type means changing its write and read together.
     */
    private int retailPrice;
    private int upCount;
    /**
     * remainCount and remainCountStr are set separately; nothing here keeps the text in step with
     * the number.
     */
    private int remainCount;
    private String remainCountStr;
    private String detailPic;
    private double crawdPrice;
    /**
     * crawdedCount is a String, not a number, and is parcelled with writeString.
     */
    private String crawdedCount;
    private double progress;
    private String name;
    private String producttype;
    private String area;
    /**
     * isUp is held as an int rather than a boolean and is parcelled with writeInt.
     */
    private int isUp;
    /**
     * startTime and endTime are longs written with writeLong; no order between them is enforced.
     */
    private long startTime;
    private long endTime;

    public String getProductDetailId() {
        return productDetailId;
    }

    public void setProductDetailId(String productDetailId) {
        this.productDetailId = productDetailId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(int retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getRemainCountStr() {
        return remainCountStr;
    }

    public void setRemainCountStr(String remainCountStr) {
        this.remainCountStr = remainCountStr;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public double getCrawdPrice() {
        return crawdPrice;
    }

    public void setCrawdPrice(double crawdPrice) {
        this.crawdPrice = crawdPrice;
    }

    public String getCrawdedCount() {
        return crawdedCount;
    }

    public void setCrawdedCount(String crawdedCount) {
        this.crawdedCount = crawdedCount;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Leaves numbers at zero and strings null, so an instance is filled through the setters.
     */
    public MergeOrderInfo() {

    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position matters. For example, productId is the second value written, an int, and the
        // constructor reads it second with readInt; inserting a field anywhere shifts every value
        // after it.
        dest.writeString(this.productDetailId);
        dest.writeInt(this.productId);
        dest.writeString(this.productPic);
        dest.writeInt(this.retailPrice);
        dest.writeInt(this.upCount);
        dest.writeInt(this.remainCount);
        dest.writeString(this.remainCountStr);
        dest.writeString(this.detailPic);
        dest.writeDouble(this.crawdPrice);
        dest.writeString(this.crawdedCount);
        dest.writeDouble(this.progress);
        dest.writeString(this.name);
        dest.writeString(this.producttype);
        dest.writeString(this.area);
        dest.writeInt(this.isUp);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * Reads back in exactly the write order; a read of the wrong type at one position corrupts
     * every later field.
     */
    protected MergeOrderInfo(Parcel in) {
        this.productDetailId = in.readString();
        this.productId = in.readInt();
        this.productPic = in.readString();
        this.retailPrice = in.readInt();
        this.upCount = in.readInt();
        this.remainCount = in.readInt();
        this.remainCountStr = in.readString();
        this.detailPic = in.readString();
        this.crawdPrice = in.readDouble();
        this.crawdedCount = in.readString();
        this.progress = in.readDouble();
        this.name = in.readString();
        this.producttype = in.readString();
        this.area = in.readString();
        this.isUp = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MergeOrderInfo> CREATOR = new Parcelable.Creator<MergeOrderInfo>() {
        @Override
        public MergeOrderInfo createFromParcel(Parcel source) {
            return new MergeOrderInfo(source);
        }

        @Override
        public MergeOrderInfo[] newArray(int size) {
            return new MergeOrderInfo[size];
        }
    };
}
