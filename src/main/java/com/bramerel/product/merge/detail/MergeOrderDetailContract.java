/*
 * The presenter checks inputs with checkParams and runs merge. The view supplies order, quantity
 * and address, and it receives the merge result and any loaded address.
 */
package com.bramerel.product.merge.detail;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.MergeOrderInfo;

public interface MergeOrderDetailContract {

    interface Presenter extends IPresenter {
        boolean checkParams();

        void merge();
    }

    interface View extends IPresenterView {
        MergeOrderInfo getMergeOrderInfo();
        int getQuantity();
        String getAddress();

        void onMergeFailed(String msg);
        void onMergeSuccess();

        void onLoadAddress(AddressInfo addressInfo);
    }
}
