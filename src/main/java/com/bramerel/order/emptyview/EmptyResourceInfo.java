/*
 * Carries what the empty-list placeholder shows: a drawable resource id, its text and an optional
 * click listener, which EmptyAdapter reads when it binds the placeholder row.
 */
package com.bramerel.order.emptyview;

import android.support.annotation.DrawableRes;
import android.view.View;

import java.io.Serializable;

public class EmptyResourceInfo implements Serializable {

    private int resource;
    private CharSequence charSequence;
    private View.OnClickListener mListener;

    public EmptyResourceInfo(@DrawableRes int resource, CharSequence charSequence, View.OnClickListener listener) {
        this.resource = resource;
        this.charSequence = charSequence;
        this.mListener = listener;
    }

    /**
     * Leaves the listener null, so the bound placeholder text gets no click handler.
     */
    public EmptyResourceInfo(@DrawableRes int resource, CharSequence charSequence) {
        this.resource = resource;
        this.charSequence = charSequence;
    }

    /**
     * Leaves resource at 0 and both text and listener null; EmptyAdapter passes 0 as the top
     * drawable, which shows none.
     */
    public EmptyResourceInfo() {
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    public View.OnClickListener getOnClickListener() {
        return mListener;
    }

    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }
}
