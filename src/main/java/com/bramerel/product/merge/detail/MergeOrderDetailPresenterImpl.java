/*
 * Loads the default address for the merge order detail, checks the quantity and the address the
 * view holds, and sends the merge. The address goes to the server as the view shows it.
 */
package com.bramerel.product.merge.detail;

import android.content.Context;
import android.text.TextUtils;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.MergeOrderInfo;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.rae.swift.Rx;

import java.util.List;

/**
 * Uses the MergeOrderDetailContract.View held in mView by BasicPresenterImpl. start loads the
 * address, checkParams validates the view's input, and merge sends that input without checking it
 * again, so callers run checkParams first.
 */
public class MergeOrderDetailPresenterImpl extends BasicPresenterImpl<MergeOrderDetailContract.View> implements MergeOrderDetailContract.Presenter {

    /**
     * Both APIs are fetched once from the ApiFactory singleton when the presenter is built.
     */
    private IUserApi mUserApi = ApiFactory.getInstance().getUserApi();
    private ITradeApi mTradeApi = ApiFactory.getInstance().getTradeApi();

    public MergeOrderDetailPresenterImpl(Context context, MergeOrderDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void start() {
        super.start();
        // 默认收货地址，没有时地址栏保持空白
        createObservable(mUserApi.getAddress("1"))
                .subscribe(new ApiDefaultObserver<List<AddressInfo>>() {
                    // A failed load is dropped, with the same result as having no address: the
                    // address field stays blank.
                    @Override
                    protected void onError(String message) {
                    }

                    @Override
                    protected void accept(List<AddressInfo> data) {
                        // Only the first address of the returned list is shown, and an empty list
                        // shows nothing.
                        if (mView != null && !Rx.isEmpty(data)) {
                            mView.onLoadAddress(data.get(0));
                        }
                    }
                });
    }

    /**
     * The quantity must be 1 to the remaining count, and an address must be chosen.
     */
    @Override
    public boolean checkParams() {
        // mView is used without a null check here, so this must only run while the view is
        // attached.
        MergeOrderInfo order = mView.getMergeOrderInfo();
        int quantity = mView.getQuantity();
        // With 5 remaining, a quantity of 0 fails with "please enter the merge quantity", 6 fails
        // with the "cannot exceed remaining" message followed by 5, and 5 goes on to the address
        // check.
        if (quantity <= 0) {
            mView.onMergeFailed("请输入拼单数量");
            return false;
        }
        if (quantity > order.getRemainCount()) {
            mView.onMergeFailed("拼单数量不能超过剩余数量" + order.getRemainCount());
            return false;
        }
        if (TextUtils.isEmpty(mView.getAddress())) {
            mView.onMergeFailed("请选择收货地址");
            return false;
        }
        return true;
    }

    @Override
    public void merge() {
        // The request reads the product detail id, the quantity and the address from the view at
        // the moment it is sent.
        createObservable(mTradeApi.merge(mView.getMergeOrderInfo().getProductDetailId(), mView.getQuantity(), mView.getAddress()))
                .subscribe(new ApiDefaultObserver<Empty>() {
                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            // The server's message reaches the same onMergeFailed callback that
                            // checkParams uses for its local messages.
                            mView.onMergeFailed(message);
                        }
                    }

                    @Override
                    protected void accept(Empty data) {
                        if (mView != null) {
                            mView.onMergeSuccess();
                        }
                    }
                });
    }
}
