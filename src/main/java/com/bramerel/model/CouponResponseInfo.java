/*
 * Carries the two coupon lists from the coupon query, valid and invalid, as a Serializable object.
 * Either list stays null until set, and toString prints both lists.
 */
package com.bramerel.model;

import java.io.Serializable;
import java.util.List;

public class CouponResponseInfo implements Serializable {
    private List<CouponInfo> valid;

    public List<CouponInfo> getValid() {
        return valid;
    }

    public void setValid(List<CouponInfo> valid) {
        this.valid = valid;
    }

    public List<CouponInfo> getInvalid() {
        return invalid;
    }

    public void setInvalid(List<CouponInfo> invalid) {
        this.invalid = invalid;
    }

    private List<CouponInfo> invalid;

    @Override
    public String toString() {
        return "CouponResponseInfo{" +
                "valid=" + valid +
                ", invalid=" + invalid +
                '}';
    }
}
