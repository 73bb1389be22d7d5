/*
 * Shows every saved shipping address in a vertical list. Depending on the isSelectAddress extra,
 * tapping an address either returns it to the caller or opens it for editing. The list is fetched
 * in onCreate and again whenever the edit screen reports RESULT_OK for REQ_ADDRESS. Each fetch is
 * tagged with mTag so that onDestroy can dispose a pending request. Adding an address also goes
 * through the edit screen, and its result triggers the same reload.
 */
package com.bramerel.ebec.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.R;
import com.bramerel.model.AddressInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;

import java.util.List;

/**
 * 收货地址列表；选择模式（isSelectAddress）下点击地址返回"data"
 */
@Route(path = "/address/list")
public class AddressListActivity extends BasicActivity {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private AddressAdapter mAdapter;
    private boolean mIsSelectAddress;
    /**
     * A per-instance tag taken from Object.toString (class name plus hash code), so disposing it
     * affects only requests started by this activity.
     */
    private String mTag = toString();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitle("收货地址");

        mIsSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);
        // An anonymous subclass lets the click reach this activity's onAddressClick. Calling super
        // keeps the base adapter's own click handling.
        mAdapter = new AddressAdapter() {
            @Override
            protected void onItemClick(View v, int position, AddressInfo item) {
                super.onItemClick(v, position, item);
                onAddressClick(item);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        loadAddress();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a load that has not finished from reaching the
        // adapter once the activity is going away.
        RxObservable.dispose(mTag);
        super.onDestroy();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    private void loadAddress() {
        // "0"：全部地址，默认地址在前
        RxObservable.create(ApiFactory.getInstance().getUserApi().getAddress("0"), mTag)
                .subscribe(new ApiDefaultObserver<List<AddressInfo>>() {
                    @Override
                    protected void onError(String message) {
                        AppUI.failed(getContext(), message);
                    }

                    @Override
                    protected void accept(List<AddressInfo> addressInfos) {
                        // The whole list is replaced and redrawn. An empty result leaves zero
                        // items, which onAddClick reads as having no address yet.
                        mAdapter.setDataList(addressInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void onAddressClick(AddressInfo addressInfo) {
        if (mIsSelectAddress) {
            // The AddressInfo object itself goes into the Intent, so it must be a type putExtra
            // accepts (Parcelable or Serializable).
            setResult(RESULT_OK, new Intent().putExtra("data", addressInfo));
            finish();
        } else {
            AppRouter.routeToEditAddress(this, addressInfo, false);
        }
    }

    @OnClick(R.id.btn_add_address)
    public void onAddClick() {
        // 没有地址时，新增的是第一个收货地址
        AppRouter.routeToEditAddress(this, null, mAdapter.getItemCount() == 0);
    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        // Only edit-screen results reload the list, so a new or changed address appears when the
        // user comes back.
        if (requestCode == AppRouter.REQ_ADDRESS) {
            loadAddress();
        }
    }
}
