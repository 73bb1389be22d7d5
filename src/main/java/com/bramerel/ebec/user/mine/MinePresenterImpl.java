/*
 * Drives the mine screen's withdrawal check and its user-info refresh through the user API.
 * withdraw chains three requests in order (balance, pay-mode list, fund-password check), so each
 * later call runs only if the earlier one succeeded. The first pay mode is kept in a field and
 * handed to the success callback. updateUserInfo stores the fetched user in the default session
 * and passes it to the view.
 */
package com.bramerel.ebec.user.mine;

import android.content.Context;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.PayModeInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.ApiException;
import com.bramerel.sdk.Empty;
import com.blankj.utilcode.utils.LogUtils;
import com.rae.swift.session.SessionManager;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.List;

public class MinePresenterImpl extends BasicPresenterImpl<MineContract.View>
        implements MineContract.Presenter {

    /**
     * Raised locally in withdraw when the balance is too low, so the subscriber can send this case
     * to onNotEnoughWithDraw instead of onCheckFundFailed.
     */
    private static final String CODE_NOT_ENOUGH_BALANCE_WITHDRAW = "CODE_NOT_ENOUGH_BALANCE_WITHDRAW";// 提现余额不足状态码

    private IUserApi mUserApi;// 用户相关api
    /**
     * Written in the second step and read in the success callback; null when the list was null or
     * empty.
     */
    private PayModeInfo mModeInfo;
    /**
     * Compared with <=, so a balance of exactly 2 is rejected and only a larger balance goes on.
     */
    private static final int MIN_WITHDRAW_AMOUNT = 2;// 最低提现金额

    public MinePresenterImpl(Context context, MineContract.View view) {
        super(context, view);
        mUserApi = ApiFactory.getInstance().getUserApi();
    }

    @Override
    public void withdraw(final String password) {
        mView.showLoading();
        createObservable(mUserApi.getBalanceInfo())
                .flatMap(new Function<BalanceInfo, Observable<List<PayModeInfo>>>() {
                    @Override
                    public Observable<List<PayModeInfo>> apply(BalanceInfo balanceInfo) throws Exception {
                        // Throwing here ends the chain: the later steps never run, and the
                        // ApiException reaches onError with its code.
                        if (balanceInfo.getBalance() <= MIN_WITHDRAW_AMOUNT) {
                            throw new ApiException(CODE_NOT_ENOUGH_BALANCE_WITHDRAW, "提现金额需大于2元");
                        } else {
                            // 余额大于2元再 获取支付方式列表
                            return createObservable(mUserApi.getPayModeList(2));
                        }
                    }
                }).flatMap(new Function<List<PayModeInfo>, Observable<Empty>>() {
            @Override
            public Observable<Empty> apply(List<PayModeInfo> payModeInfos) throws Exception {
                mModeInfo = payModeInfos != null && payModeInfos.size() != 0 ? payModeInfos.get(0) : null;
                //最后，查询资金密码是否正确
                return createObservable(mUserApi.fundVerifyPwd(password));
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mView != null) mView.hideLoading();
            }
        }).subscribe(new ApiDefaultObserver<Empty>() {
            @Override
            protected void onError(String error) {
                // This path carries only a message, so the lock flag is always false.
                if (mView != null) mView.onCheckFundFailed(error, false);
            }

            @Override
            public void onError(ApiException e) {
                final String msg = e.getMessage();
                if (mView != null && CODE_NOT_ENOUGH_BALANCE_WITHDRAW.equals(e.getCode())) {
                    mView.onNotEnoughWithDraw(msg);
                } else if (mView != null) {
                    // The flag is true only for the FUND_PWD_LOCK code; any other code is a plain
                    // failure.
                    mView.onCheckFundFailed(msg, "FUND_PWD_LOCK".equals(e.getCode()));
                }
            }

            @Override
            protected void accept(Empty empty) {
                if (mView != null) mView.onCheckFundSuccess(password, mModeInfo);
            }
        });
    }

    @Override
    public void updateUserInfo() {
        createObservable(mUserApi.getUserInfo()).subscribe(new ApiDefaultObserver<UserInfo>() {
            @Override
            protected void onError(String error) {

            }

            @Override
            protected void accept(UserInfo userInfo) {
                LogUtils.e("tag--收到指令，并更新用户信息，得到数据:" + userInfo);
                // The session is updated before the view, so anything that reads the session
                // during onUpdateUserInfo sees the new user.
                SessionManager.getDefault().setUser(userInfo);
                mView.onUpdateUserInfo(userInfo);
            }
        });
    }
}
