/*
 * Pairs the merge-order list presenter, which adds loadMore for paging, with a view that receives
 * paged MergeOrderInfo results.
 */
package com.bramerel.product.merge;

import com.bramerel.basic.IPageView;
import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.MergeOrderInfo;

public interface MergeOrderContract {

    interface Presenter extends IPresenter {

        void loadMore();
    }

    interface View extends IPresenterView, IPageView<MergeOrderInfo> {

    }
}
