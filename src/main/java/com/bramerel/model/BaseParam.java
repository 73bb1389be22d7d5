package com.bramerel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the page parameters. It has no fields of its own: subclasses parcel theirs after
 * super.writeToParcel and read them after super(in).
 */
public abstract class BaseParam implements Parcelable {

    public BaseParam() {
    }

    protected BaseParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "BaseParam{}";
    }
}
