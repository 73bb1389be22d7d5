/*
 * Home page listing products. Once the view is bound it builds ProductAdapter and requests the
 * product list from the trade API. On success it replaces the adapter's data and redraws; on error
 * it shows a failure message. The request is tagged with this fragment's own string so
 * onDestroyView can dispose of it by that tag. Tapping a product or the merge-order button routes
 * to another screen.
 */
package com.bramerel.ebec.home.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramerel.basic.BasicRecyclerViewAdapter;
import com.bramerel.ebec.home.R;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.Area;
import com.bramerel.model.ProductInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.AreaHelper;
import com.bramerel.module.BasicFragment;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;
import com.rae.swift.Rx;

import java.util.List;

/**
 * 首页：在售产品列表
 */
public class HomeIndexFragment extends BasicFragment {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private ProductAdapter mAdapter;
    /**
     * Object.toString includes the identity hash, so each fragment instance gets its own tag and
     * disposes of only its own request.
     */
    private String mTag = toString();

    /**
     * The bundle is empty; the fragment reads no arguments.
     */
    public static HomeIndexFragment newInstance() {
        Bundle args = new Bundle();
        HomeIndexFragment fragment = new HomeIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_home_index;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        mAdapter = new ProductAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Runs on every view binding, so a recreated view loads the list again.
        loadProducts();
    }

    private void loadProducts() {
        // The request is keyed by mTag so that the dispose in onDestroyView matches it.
        RxObservable.create(ApiFactory.getInstance().getTradeApi().getProducts(), mTag)
                .subscribe(new ApiDefaultObserver<List<ProductInfo>>() {
                    @Override
                    protected void onError(String message) {
                        AppUI.failed(getContext(), message);
                    }

                    @Override
                    protected void accept(List<ProductInfo> productInfos) {
                        // setDataList only swaps the list, so the full refresh below is what makes
                        // it show.
                        mAdapter.setDataList(productInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposes of the request tagged mTag before super tears the view down.
        RxObservable.dispose(mTag);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_merge_order)
    public void onMergeOrderClick() {
        AppRouter.routeToMergeOrders(getContext());
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product_flag)
        ImageView mAreaFlagView;
        @BindView(R.id.tv_area)
        TextView mAreaView;
        @BindView(R.id.tv_title)
        TextView mTitleView;
        @BindView(R.id.tv_price)
        TextView mPriceView;

        ProductViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view, once per holder when it is created.
            ButterKnife.bind(this, itemView);
        }
    }

    static class ProductAdapter extends BasicRecyclerViewAdapter<ProductInfo, ProductViewHolder> {

        @Override
        protected ProductViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ProductViewHolder(inflater(R.layout.item_home_product, parent));
        }

        @Override
        protected void onBindViewHolder(ProductViewHolder holder, int position, ProductInfo item) {
            // Area.typeOf turns the item's area value into an Area, which AreaHelper then maps to
            // the flag icon and the area name.
            Area area = Area.typeOf(item.getArea());
            holder.mAreaFlagView.setImageResource(AreaHelper.getAreaIconResouce(area));
            holder.mAreaView.setText(AreaHelper.getAreaName(area));
            holder.mTitleView.setText(item.getName());
            // The formatted price fills the %s slot of the deposit-per-bottle label.
            holder.mPriceView.setText(String.format("订金:%s元/瓶", Rx.formatPrice(item.getPrice())));
        }

        @Override
        protected void onItemClick(View v, int position, ProductInfo item) {
            super.onItemClick(v, position, item);
            // Uses the tapped view's context because the static adapter holds none of its own; the
            // trade screen receives the item and its estimate time.
            AppRouter.routeToTrade(v.getContext(), item.getEstimateTime(), item);
        }
    }
}
