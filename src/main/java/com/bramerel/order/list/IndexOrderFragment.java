/*
 * Shows the user's open orders with a running income total and the available balance, acting as
 * the view side of IndexOrderContract. The presenter is injected in onCreate and loads data
 * through start when the screen resumes or becomes visible while logged in. It pushes the list,
 * income and balance back through the view callbacks. Quotations are registered on resume and
 * dropped on stop. A row click opens the order detail, and the unsubscribe button asks for
 * confirmation before the presenter cancels the order.
 */
package com.bramerel.order.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.model.BalanceInfo;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragment;
import com.bramerel.module.RechargeHelper;
import com.bramerel.order.R;
import com.bramerel.order.R2;
import com.bramerel.ui.AppUI;
import com.bramerel.widget.PriceTextView;
import com.rae.swift.Rx;
import com.rae.swift.session.SessionManager;
import com.rae.widget.dialog.DialogBuilder;
import com.rae.widget.dialog.IAppDialog;
import com.rae.widget.dialog.IAppDialogClickListener;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexOrderFragment extends BasicFragment implements IndexOrderContract.IndexOrderView,
        IndexOrderAdapter.OnItemSelectListener {

    private IndexOrderContract.Presenter mPresenter;
    private IndexOrderAdapter mAdapter;
    @BindView(R2.id.layout_appbarlayout)
    AppBarLayout mLayoutAppbarlayout;
    @BindView(R2.id.layout_header)
    CoordinatorLayout mLayoutHeader;
    @BindView(R2.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_income)
    PriceTextView mTvIncome;
    @BindView(R2.id.tv_last_balance)
    TextView mTvLastBalance;

    /**
     * The bundle is empty; setting it means getArguments is non-null from the start.
     */
    public static IndexOrderFragment newInstance() {
        IndexOrderFragment instance = new IndexOrderFragment();

        Bundle bundle = new Bundle();
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onResume uses mPresenter; setUserVisibleHint can run before onCreate,
        // which is why it checks for null.
        mPresenter = inject(IndexOrderContract.Presenter.class);

        // Paired with unregister in onDestroy; EventBus requires a registered object to have at
        // least one @Subscribe method, and the LoginEvent handler meets that.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.fragment_index_order;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new IndexOrderAdapter(this);
        mLayoutAppbarlayout.setExpanded(true);

        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Data loads only for a logged-in session, but quotations are registered either way.
        if (SessionManager.getDefault().isLogin()) {
            mPresenter.start();
        }
        mPresenter.registerQuotation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration made in onResume.
        mPresenter.unregisterQuotation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this and onResume can call start for the same showing, so data may be requested
        // twice.
        if (isVisibleToUser && SessionManager.getDefault().isLogin() && mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onRefreshCompeted() {

    }

    @Override
    public void onLoadOrderList(List<OrderInfo> list) {
        // The whole list is redrawn on each call, including every price tick the presenter
        // forwards.
        mAdapter.setOrderList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String msg) {
        AppUI.failed(getContext(), msg);
    }

    @Override
    public void updateMyIncome(List<OrderInfo> infos) {
        // Sums getPrifitDifferent over all orders, then rounds to two places; an empty list gives
        // 0. Example: orders of 10.5 and -2.25 give 8.25.
        double income = 0;
        for (OrderInfo info : infos) {
            income += info.getPrifitDifferent();
        }

        // BigDecimal.valueOf takes the sum's shortest decimal form, so e.g. 1.005 rounds to 1.01.
        income = BigDecimal.valueOf(income).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mTvIncome.setPrice(income);
    }

    @Override
    public void showLoading() {
        AppUI.loading(getContext());
    }

    @Override
    public void hideLoading() {
        AppUI.dismiss();
    }

    @Override
    public void onLoadBalanceFailed(String msg) {
        // On failure the balance line shows 0 in the same format instead of the error message.
        mTvLastBalance.setText(String.format(getString(R.string.available_balance), String.valueOf(0)));
    }

    @Override
    public void onLoadBalanceInfo(BalanceInfo info) {
        mTvLastBalance.setText(String.format(getString(R.string.available_balance), String.valueOf(Rx.formatPrice(info.getBalance()))));
    }

    @Override
    public void onUnsubscribeTimeout() {
        // The loading dialog is closed here because the presenter leaves it up after a successful
        // cancel request, until a trade message or this timeout arrives.
        hideLoading();
        AppUI.failed(getContext(), "退订超时");
    }

    @Override
    public void onUnsubscribeSuccess(String msg) {
        AppUI.success(getContext(), msg);
    }

    @Override
    public void onItemSelectListener(View view, OrderInfo orderInfo, int position) {
        AppRouter.routeToOrderDetail(getContext(), orderInfo);
    }

    @Override
    public void onUnsubscribeBtnClickListener(View view, OrderInfo info, int position) {
        // The presenter is called only from the positive button; the negative button just
        // dismisses the dialog.
        new DialogBuilder(getContext()).setMessage(R.string.dialog_title_unsubscribe)
                .positiveButtonClickListener(new IAppDialogClickListener() {
                    @Override
                    public void onClick(IAppDialog dialog, int which) {
                        dialog.dismiss();
                        mPresenter.unsubscribeOrder(info.getOrderid(), info.getArea());
                    }
                }).negativeButtonClickListener(new IAppDialogClickListener() {
            @Override
            public void onClick(IAppDialog dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onReload() {
        // Unlike onResume, reload calls start without checking the login state.
        mPresenter.start();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
    }

    @OnClick(R2.id.tv_recharge)
    public void onViewClicked() {
        // Hands both the activity and this fragment to RechargeHelper.
        RechargeHelper.toRecharge(getActivity(),this);
    }
}
