/*
 * Shows a paged list of merge orders with pull-to-refresh and load-more, acting as the view for
 * MergeOrderContract. The injected presenter fetches pages and reports back through onLoadData,
 * onEmptyData or onNoMoreData, which end the refresh and then update the adapter or the
 * placeholder. Pulling down restarts loading through start(), and reaching the end of the list
 * asks for the next page through loadMore(). Tapping a row or its detail button opens the detail
 * screen for that item.
 */
package com.bramerel.product.merge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.BasicRecyclerViewAdapter;
import com.bramerel.basic.IPresenter;
import com.bramerel.basic.SimpleViewHolder;
import com.bramerel.model.MergeOrderInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.GlideApp;
import com.bramerel.product.R;
import com.bramerel.widget.CommonRefreshLayout;
import com.bramerel.widget.RaeRecyclerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rae.swift.Rx;
import com.rae.widget.RaePlaceHolderLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@Route(path = "/trade/merge/list")
public class MergeOrderActivity extends BasicActivity implements MergeOrderContract.View {


    @BindView(R.id.rec)
    RaeRecyclerView mRecyclerView;
    @BindView(R.id.content)
    CommonRefreshLayout mContentLayout;
    @BindView(R.id.placeholder)
    RaePlaceHolderLayout mPlaceHolderLayout;

    MergeOrderAdapter mAdapter;
    private MergeOrderContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_order);

        // The presenter must exist before the listeners below can fire, because both the refresh
        // handler and the load-more listener call into it.
        mPresenter = inject(MergeOrderContract.Presenter.class);
        mAdapter = new MergeOrderAdapter();
        // Links the placeholder layout to the adapter before any data arrives.
        mPlaceHolderLayout.subscribe(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Pull-down refresh is handled by mContentLayout, so the list's own onRefresh does nothing
        // and only load-more reaches the presenter.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        mContentLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.start();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the default check passes and the list is at its
                // top, so a pull inside a scrolled list scrolls it instead.
                return super.checkCanDoRefresh(frame, content, header) && mRecyclerView.isOnTop();
            }
        });
        // Initial load, through the same entry point as pull-to-refresh.
        mPresenter.start();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    /**
     * Stops both the pull-refresh and load-more spinners, then marks the list as having no further
     * pages.
     */
    @Override
    public void onNoMoreData() {
        mContentLayout.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setNoMore(true);
    }

    /**
     * Ends the refresh and shows the message in the placeholder instead of the list.
     */
    @Override
    public void onEmptyData(String msg) {
        mContentLayout.refreshComplete();
        mPlaceHolderLayout.setText(msg);
        mPlaceHolderLayout.onEmpty();
    }

    /**
     * Ends the refresh and the load-more first (a refreshed list may have further pages again),
     * then hands the list to the adapter and redraws every row.
     */
    @Override
    public void onLoadData(List<MergeOrderInfo> list) {
        mContentLayout.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setNoMore(false);
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginExpired() {

    }

    /**
     * Holds the views of one merge-order row, bound from the item layout by ButterKnife.
     */
    public class MergeOrderViewHolder extends SimpleViewHolder {
        @BindView(R.id.img_product)
        RoundedImageView mImgProduct;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_progress)
        TextView mProgressText;
        @BindView(R.id.progress)
        ProgressBar mProgress;
        @BindView(R.id.tv_price)
        TextView mPrice;
        @BindView(R.id.btn_detail)
        Button mDetailButton;

        public MergeOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MergeOrderAdapter extends BasicRecyclerViewAdapter<MergeOrderInfo, MergeOrderViewHolder> {

        /**
         * One shared listener serves every row's detail button and reads the row position from the
         * button's tag.
         */
        private View.OnClickListener mDetailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is an Integer because onBindViewHolder stores the int position before it
                // attaches this listener.
                int position = (int) view.getTag();
                MergeOrderInfo item = getDataItem(position);
                AppRouter.routeToMergeOrderDetail(view.getContext(), item);
            }
        };

        @Override
        protected void onItemClick(View v, int position, MergeOrderInfo m) {
            super.onItemClick(v, position, m);
            AppRouter.routeToMergeOrderDetail(v.getContext(), m);
        }

        @Override
        protected MergeOrderViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return new MergeOrderViewHolder(inflater(R.layout.item_merge_order, viewGroup));
        }

        @Override
        protected void onBindViewHolder(MergeOrderViewHolder holder, int position, MergeOrderInfo m) {
            holder.mTitle.setText(m.getName());
            // getProgress() is used as a fraction: 0.42 goes to Rx.formatPercent for the label and
            // sets the bar to (int)(0.42 * 100) = 42, and the cast truncates, so 0.999 gives 99.
            holder.mProgressText.setText("拼单进度：" + Rx.formatPercent(m.getProgress()));
            holder.mProgress.setProgress((int) (m.getProgress() * 100));
            holder.mPrice.setText(Rx.formatPrice(m.getCrawdPrice()));

            // The tag is rewritten on every bind, so a recycled button carries its current
            // position.
            holder.mDetailButton.setTag(position);
            holder.mDetailButton.setOnClickListener(mDetailClickListener);

            GlideApp.with(holder.itemView.getContext()).load(m.getProductPic()).into(holder.mImgProduct);
        }
    }
}
