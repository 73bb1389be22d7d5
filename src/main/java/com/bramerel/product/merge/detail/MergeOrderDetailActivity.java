/*
 * Shows one merge order passed in the intent and lets the user place a merge for it. The activity
 * fills its fields from the MergeOrderInfo extra. The presenter reads order, quantity and address
 * back through the View getters, checks them in checkParams, runs merge() and reports through
 * onMergeSuccess or onMergeFailed. The address is either loaded by the presenter through
 * onLoadAddress or returned from another screen through onActivityResultOK.
 */
package com.bramerel.product.merge.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.MergeOrderInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.GlideApp;
import com.bramerel.product.R;
import com.bramerel.ui.AppUI;
import com.rae.swift.Rx;
import com.rae.widget.dialog.DialogBuilder;
import com.rae.widget.dialog.IAppDialog;
import com.rae.widget.dialog.IAppDialogClickListener;

@Route(path = "/trade/merge/detail")
public class MergeOrderDetailActivity extends BasicActivity implements MergeOrderDetailContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.img_product)
    ImageView mImgProduct;
    @BindView(R.id.tv_price)
    TextView mPriceView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    TextView mProgressText;
    @BindView(R.id.tv_total_count)
    TextView mTotalCount;
    @BindView(R.id.tv_count)
    TextView mCount;                    // 拼单数量
    @BindView(R.id.tv_mine_count)
    TextView mMineCount;                // 我的拼单数量
    @BindView(R.id.tv_address)
    TextView mAddress;

    private MergeOrderInfo mMergeOrderInfo;

    private MergeOrderDetailContract.Presenter mPresenter;
    private IAppDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_order_detail);

        mPresenter = inject(MergeOrderDetailContract.Presenter.class);
        // The dialog is built once and reused. Its button closes it, shows a loading indicator and
        // starts the merge, and only onMergeSuccess or onMergeFailed dismisses that indicator.
        mDialog = new DialogBuilder(this)
                .setMessage("抱歉，该功能还在开发中，我们客服人员会线下与您联系，以便了解您的需求")
                .positiveButtonClickListener(new IAppDialogClickListener() {
                    @Override
                    public void onClick(IAppDialog dialog, int which) {
                        dialog.dismiss();
                        AppUI.loading(getContext(), "正在拼单，请稍后");
                        mPresenter.merge();
                    }
                })
                .positiveButtonText("我知道了")
                .build();

        // The order arrives as a Parcelable extra under "mergeOrderInfo". When it is missing, the
        // fields keep their layout defaults and getMergeOrderInfo returns null.
        mMergeOrderInfo = getIntent().getParcelableExtra("mergeOrderInfo");
        if (mMergeOrderInfo != null) {
            onLoadOrderInfo(mMergeOrderInfo);
        }
        // start() runs after the order is read, so the presenter can already query it through
        // getMergeOrderInfo.
        mPresenter.start();
    }

    private void onLoadOrderInfo(MergeOrderInfo m) {
        GlideApp.with(this).load(m.getProductPic()).into(mImgProduct);
        mTitleView.setText(m.getName());
        // Progress is a fraction: 0.35 sets the bar to 35 and goes to Rx.formatPercent for the
        // label.
        mProgressBar.setProgress((int) (m.getProgress() * 100));
        mProgressText.setText(Rx.formatPercent(m.getProgress()));
        mPriceView.setText(getString(R.string.format_price, Rx.formatPrice(m.getCrawdPrice())));
        mTotalCount.setText(m.getRemainCountStr());
        mCount.setText(m.getCrawdedCount());
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        // The dialog opens only when the presenter accepts the current inputs; otherwise the click
        // does nothing.
        if (mPresenter.checkParams()) {
            mDialog.show();
        }
    }

    @OnClick(R.id.ll_address)
    public void onAddressLayoutClick() {
        AppRouter.routeToOrderAddress(this, true);
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        // Only request code 103 with result data is handled, and the address is read from the
        // "data" extra.
        if (requestCode == AppRouter.REQ_ADDRESS && data != null) {
            AddressInfo addressInfo = data.getParcelableExtra("data");
            mAddress.setText(addressInfo.getFullAddress());
        }
    }

    @Override
    public MergeOrderInfo getMergeOrderInfo() {
        return mMergeOrderInfo;
    }

    @Override
    public int getQuantity() {
        // The quantity is parsed from the text of mMineCount, so whatever that view shows is what
        // gets submitted.
        return Rx.parseInt(mMineCount.getText().toString());
    }

    @Override
    public String getAddress() {
        // Returns the displayed text. onLoadAddress sets it to region and address joined by a
        // space, and the result handler sets it to the full address.
        return mAddress.getText().toString();
    }

    @Override
    public void onMergeFailed(String msg) {
        AppUI.dismiss();
        AppUI.failed(this, msg);
    }

    @Override
    public void onMergeSuccess() {
        AppUI.dismiss();
        AppUI.success(this, "拼单成功");
    }

    @Override
    public void onLoadAddress(AddressInfo addressInfo) {
        mAddress.setText(addressInfo.getRegion() + " " + addressInfo.getAddress());
    }
}
