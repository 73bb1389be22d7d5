/*
 * Lets the user pick a count and places a buy order. onCreateView reads the FragmentParam, adds
 * one Button per preset number, restores the custom count and the selected button, then attaches
 * the text watcher. Button clicks and text edits both end in updateAmount, the only place that
 * sets mCount, mCouponInfo and mAmount, which onConfirmClick then sends. Count changes and a
 * successful order go to the host when it implements OnFragmentListener; the buy request is tagged
 * with toString() and disposed in onDestroy.
 */
package com.bramerel.product.trade;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.CouponInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.TradeParams;
import com.bramerel.model.TradeType;
import com.bramerel.model.event.SubscribeOrderEvent;
import com.bramerel.product.R;
import com.bramerel.product.R2;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;
import com.rae.swift.Rx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The buy dialog of the trade screen. It shows the product, the count buttons and a custom count,
 * the coupon usable for that count and the deposit, and places the order. Count changes are
 * reported to the host activity through OnFragmentListener.
 */
public class TradeFragment extends DialogFragment {

    /**
     * Implemented by the host activity and picked up in onAttach; a host that does not implement
     * it gets no callbacks.
     */
    public interface OnFragmentListener {
        // 选择了数量按钮
        void onCountSelectListener(String count);

        // 输入了自定义数量
        void onInputListener(CharSequence s);

        // 下单成功
        void onTradeSuccess();
    }

    @BindView(R2.id.tv_product_name)
    TextView mProductNameView;
    @BindView(R2.id.tv_unit_price)
    TextView mUnitPriceView;
    @BindView(R2.id.layout_numbers)
    LinearLayout mNumbersLayout;
    @BindView(R2.id.et_count)
    EditText mCountView;
    @BindView(R2.id.tv_coupon)
    TextView mCouponView;
    @BindView(R2.id.tv_deposit)
    TextView mDepositView;

    private Unbinder mUnbinder;
    /**
     * Null when the host does not implement the interface, so every call is guarded.
     */
    private OnFragmentListener mListener;
    private FragmentParam mParam;
    /**
     * The preset-count buttons of the current view; cleared in onDestroyView and refilled in
     * onCreateView.
     */
    private final List<Button> mBtns = new ArrayList<>();
    private Button mSelectButton;
    /**
     * These three values are written only by updateAmount, so they always match what the dialog
     * shows.
     */
    private int mCount; // 当前数量
    private CouponInfo mCouponInfo; // 当前数量可用的优惠券
    private double mAmount; // 订金

    public static TradeFragment newInstance(FragmentParam param) {
        TradeFragment fragment = new TradeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentListener) {
            mListener = (OnFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Read on every onCreateView, so a recreated view is rebuilt from the same arguments.
        mParam = getArguments().getParcelable("param");

        ProductInfo product = mParam.getProduct();
        mProductNameView.setText(product.getName());
        mUnitPriceView.setText(String.format("订金:%s元/瓶", Rx.formatPrice(product.getPrice())));
        mCountView.setHint("最多可购买" + mParam.getMaxDefindCount() + "瓶");

        if (mParam.getNumbers() != null) {
            // 选中的数量显示为强调色
            ColorStateList textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{ContextCompat.getColor(getContext(), R.color.colorAccent),
                            ContextCompat.getColor(getContext(), R.color.textPrimary)});
            for (Integer number : mParam.getNumbers()) {
                Button button = new Button(getContext());
                button.setText(String.valueOf(number));
                button.setTextColor(textColors);
                button.setOnClickListener(mBtnSelectListener);
                // Width 0 with weight 1 gives every count button an equal share of the row.
                mNumbersLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                mBtns.add(button);
                // The default is matched by text, so number 10 matches a default of "10"; if
                // several numbers match, the last one wins, and if none matches no button is
                // preselected.
                if (String.valueOf(number).equals(mParam.getDefaultBtnCount())) {
                    mSelectButton = button;
                }
            }
        }
        // A custom count typed on the trade screen wins over the button.
        mCountView.setText(mParam.getInputCount());
        // With a custom count such as "7" no button is highlighted, but mSelectButton is still
        // kept so clearing the field falls back to its count.
        if (mSelectButton != null && TextUtils.isEmpty(mParam.getInputCount())) {
            mSelectButton.setSelected(true);
        }
        // Attached only after the setText above, so restoring the custom count neither clamps it
        // nor reports it to the host.
        mCountView.addTextChangedListener(mTextWatcher);
        // Sets the coupon and deposit for the count the view starts with.
        updateAmount();
        return view;
    }

    private final View.OnClickListener mBtnSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only one button is selected at a time: the previous one is cleared before the new
            // one is marked.
            if (mSelectButton != null) {
                mSelectButton.setSelected(false);
            }
            mSelectButton = (Button) v;
            mSelectButton.setSelected(true);
            // Clearing the custom count makes the button's count the one bought.
            mCountView.setText(null);
            // mSelectButton must already be the new button when setText(null) runs, because the
            // watcher, which fires on that change, keeps selected only the button equal to
            // mSelectButton when the field is empty. The host therefore hears onInputListener with
            // empty text before onCountSelectListener.
            updateAmount();
            if (mListener != null) {
                mListener.onCountSelectListener(mSelectButton.getText().toString());
            }
        }
    };

    private final SimpleTextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clamped to 1..max like the trade screen's own field.
            int textCount = Rx.parseInt(s.toString());
            // Removed while its own setText runs so the clamp does not fire this watcher again,
            // and added back right after.
            mCountView.removeTextChangedListener(mTextWatcher);
            // With a maximum of 20, typing "25" becomes "20" with the cursor at the end, "0"
            // becomes "1", and an empty field is left empty.
            if (textCount > mParam.getMaxDefindCount()) {
                mCountView.setText(String.valueOf(mParam.getMaxDefindCount()));
                mCountView.setSelection(mCountView.length());
            } else if (textCount <= 0 && !TextUtils.isEmpty(s)) {
                mCountView.setText("1");
                mCountView.setSelection(mCountView.length());
            }
            mCountView.addTextChangedListener(mTextWatcher);
            for (Button btn : mBtns) {
                // Any typed count clears every button; an empty field highlights the remembered
                // button again.
                btn.setSelected(TextUtils.isEmpty(s) && btn == mSelectButton);
            }
            if (mListener != null) {
                // Read from the field after clamping, so the host receives "20" rather than "25".
                mListener.onInputListener(mCountView.getText());
            }
            updateAmount();
        }
    };

    /**
     * The count is the custom one, else the selected button's. A coupon whose face value equals
     * the count is used, and the deposit is price * count less the coupon, at least 0.
     */
    private void updateAmount() {
        String text = mCountView.getText().toString();
        if (TextUtils.isEmpty(text) && mSelectButton != null) {
            text = mSelectButton.getText().toString();
        }
        // An empty field with a selected button uses that button's text, so clearing the field
        // falls back to the preset count.
        mCount = Rx.parseInt(text);

        mCouponInfo = null;
        if (mParam.getInfos() != null) {
            for (CouponInfo info : mParam.getInfos()) {
                // The first coupon in list order whose face value equals the count is used; the
                // coupon is reset above so a count without a match shows no coupon.
                if (info.getFaceValue() == mCount) {
                    mCouponInfo = info;
                    break;
                }
            }
        }
        mCouponView.setText(mCouponInfo == null ? "无可用优惠券" : mCouponInfo.getName() + " -" + mCouponInfo.getFaceValue() + "元");

        // With price 50 and count 3 and a coupon of face value 3, the deposit is 150 - 3 = 147;
        // with price 0.5 and count 2 and a coupon of 2, it would be 1 - 2 = -1, which the floor
        // raises to 0.
        mAmount = Math.max(0, mParam.getProduct().getPrice() * mCount - (mCouponInfo == null ? 0 : mCouponInfo.getFaceValue()));
        mDepositView.setText(String.format("订金：%s元", Rx.formatPrice(mAmount)));
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirmClick() {
        TradeParams params = new TradeParams();
        params.type = TradeType.BUY;
        // The values come from the last updateAmount, so they match the count, coupon and deposit
        // shown.
        params.quantity = mCount;
        params.couponInfo = mCouponInfo;
        params.amount = mAmount;

        AppUI.loading(getContext(), "正在下单..");
        // The buy request carries the product id, the quantity and the coupon id, or null when no
        // coupon applies; its tag is the same toString() that onDestroy disposes.
        RxObservable.create(ApiFactory.getInstance().getTradeApi().buy(mParam.getProduct().getProductId(),
                params.quantity, params.couponInfo == null ? null : params.couponInfo.getId()), toString())
                .subscribe(new ApiDefaultObserver<Empty>() {
                    @Override
                    protected void onError(String message) {
                        // The loading dialog opened above is closed on both the failure and the
                        // success path.
                        AppUI.dismiss();
                        AppUI.failed(getContext(), message);
                    }

                    @Override
                    protected void accept(Empty data) {
                        AppUI.dismiss();
                        // Posted on the default EventBus so any subscriber of SubscribeOrderEvent
                        // hears about the new order; the dialog closes before the host is told.
                        EventBus.getDefault().post(new SubscribeOrderEvent());
                        dismiss();
                        if (mListener != null) {
                            mListener.onTradeSuccess();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The buttons belong to the view being destroyed; onCreateView adds new ones, so stale
        // buttons must not stay in the list.
        mBtns.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // The buy request is disposed only when the fragment itself is destroyed, not when its
        // view is.
        RxObservable.dispose(toString());
        super.onDestroy();
    }
}
