/*
 * Marks quantity buttons that match a coupon by adding a small coupon icon to each matched
 * button's parent.
 */
package com.bramerel.product.trade;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.model.CouponInfo;
import com.bramerel.product.R;
import com.rae.swift.Rx;

import java.util.List;

public class CouponHelper {

    public void addCouponForButtons(Context context, List<CouponInfo> couponInfoList, List<Button> buttonList) {
        for (CouponInfo couponInfo : couponInfoList) {
            for (Button button : buttonList) {
                // A button matches when its text, parsed as an integer, equals the coupon's face
                // value. For example, a coupon worth 5 marks the button reading "5". Each matching
                // pair adds its own icon, so two coupons of equal value add two.
                if (couponInfo.getFaceValue() == Rx.parseInt(button.getText())) {
                    ImageView imgView = new ImageView(context);
                    imgView.setImageResource(R.mipmap.icon_has_coupon);
                    // The cast requires every matched button to sit directly inside a FrameLayout,
                    // or it throws ClassCastException.
                    FrameLayout parent = (FrameLayout) button.getParent();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = 40;
                    // Top-right gravity places the icon in the parent's upper right corner, over
                    // the button.
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    imgView.setLayoutParams(params);
                    parent.addView(imgView);
                }
            }
        }
    }
}
