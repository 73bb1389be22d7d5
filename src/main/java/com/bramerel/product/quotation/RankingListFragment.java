/*
 * Shows the ranking list: onBindView gives the RecyclerView a linear layout and a RankingAdapter,
 * and requests getRankingList once. The result replaces the adapter's data and refreshes every
 * row, and an error shows its message through AppUI.failed. The request is registered under mTag
 * and disposed through RxObservable.dispose in onDestroyView.
 */
package com.bramerel.product.quotation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.ProductInfo;
import com.bramerel.module.BasicFragment;
import com.bramerel.product.R;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;

import java.util.List;

/**
 * 热销榜
 */
public class RankingListFragment extends BasicFragment {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private RankingAdapter mAdapter;
    /**
     * Set once at construction from this instance's toString, so the request is registered and
     * disposed under a key of its own.
     */
    private String mTag = toString();

    public static RankingListFragment newInstance() {
        Bundle args = new Bundle();
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        mAdapter = new RankingAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // The request runs on each onBindView, so a rebuilt view fetches the list again.
        RxObservable.create(ApiFactory.getInstance().getTradeApi().getRankingList(), mTag)
                .subscribe(new ApiDefaultObserver<List<ProductInfo>>() {
                    @Override
                    protected void onError(String message) {
                        AppUI.failed(getContext(), message);
                    }

                    @Override
                    protected void accept(List<ProductInfo> productInfos) {
                        mAdapter.setDataList(productInfos);
                        // A full refresh, because setDataList replaces the whole list.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so no reply is handled once the view is being torn down.
        RxObservable.dispose(mTag);
        super.onDestroyView();
    }
}
