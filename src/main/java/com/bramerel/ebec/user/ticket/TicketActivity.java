/*
 * Shows the user's coupons, valid and invalid, in a pull-to-refresh list. Each refresh calls the
 * presenter's start, whether the user pulls or the refresh starts automatically at the end of
 * onCreate. The presenter then calls back onLoadCouponList or onLoadCouponFailed, and finally
 * refreshCompleted to stop the indicator. The presenter is injected in onCreate and handed to the
 * base class through getBasicPresenter.
 */
package com.bramerel.ebec.user.ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.model.CouponInfo;
import com.bramerel.module.BasicActivity;
import com.bramerel.ui.AppUI;
import com.bramerel.widget.CommonRefreshLayout;
import com.rae.widget.RaePlaceHolderLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@Route(path = "/user/ticket")
public class TicketActivity extends BasicActivity implements TicketContract.TicketView {
    @BindView(R.id.search_mag_icon)
    RaePlaceHolderLayout mPlaceholder;
    @BindView(com.bramerel.crossboarder.R.id.tv_save)
    RecyclerView mRecyclerView;
    @BindView(com.bramerel.crossboarder.R.id.cb_address_info_default)
    CommonRefreshLayout mRefreshLayout;

    TicketAdapter mAdapter;
    private TicketContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        mPlaceholder.dismiss();

        mAdapter = new TicketAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reads mPresenter when the refresh begins, not when the handler is created, so
                // the assignment made below is seen.
                mPresenter.start();

            }
        });

        // Must run before autoRefresh below, which starts the refresh that calls mPresenter.start.
        mPresenter = inject(TicketContract.Presenter.class);

        mRefreshLayout.autoRefresh();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoadCouponList(List<CouponInfo> valid, List<CouponInfo> invalid) {
        // Replaces both lists and redraws the whole list rather than updating single items.
        mAdapter.setInfos(valid, invalid);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadCouponFailed(String message) {
        AppUI.failed(this, message);
    }

    @Override
    public void refreshCompleted() {
        // Skips completing when no refresh is running.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }
}
