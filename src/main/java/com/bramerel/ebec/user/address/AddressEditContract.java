/*
 * Defines the two sides of the address form: the presenter's add and update actions, and the view
 * methods the presenter calls to read the form and to report save results or the outcome of
 * loading region data.
 */
package com.bramerel.ebec.user.address;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.AddressInfo;
import com.rae.widget.dialog.model.LocationProvinceInfoBean;

import java.util.List;

public interface AddressEditContract {

    interface Presenter extends IPresenter {

        /**
         * 添加地址
         */
        void addAddress();

        /**
         * 保存编辑使用的数据
         */
        void updateAddress();
    }

    interface View extends IPresenterView {

        /**
         * Returns the current form contents, which the presenter validates and sends.
         */
        AddressInfo getAddressInfo();

        void onAddAddressSuccess(AddressInfo data);
        void onUpdateAddressSuccess();
        /**
         * code identifies the failure; the presenter passes 0 for API errors.
         */
        void onAddAddressFailed(int code,String msg);
        void onUpdateAddressFailed(int code,String msg);

        void onLoadAreaDataFailed(String msg);

        void onLoadAreaDataSuccess(List<LocationProvinceInfoBean> data);
    }
}
