/*
 * Hosts a RankingListFragment inside the basic fragment activity shell, with no presenter of its
 * own.
 */
package com.bramerel.product;

import android.support.v4.app.Fragment;

import com.bramerel.basic.IPresenter;
import com.bramerel.module.BasicFragmentActivity;
import com.bramerel.product.quotation.RankingListFragment;

public class TestActivity extends BasicFragmentActivity{

    /**
     * 创建一个基础Fragment
     */
    @Override
    protected Fragment onCreateFragment() {
        return RankingListFragment.newInstance();
    }

    @Override
    public IPresenter getBasicPresenter() {
        // No presenter is supplied for this screen, so the base class gets null here.
        return null;
    }
}
