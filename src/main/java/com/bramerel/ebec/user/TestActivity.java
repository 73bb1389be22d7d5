/*
 * Shows a MineFragment inside the base fragment activity, with no presenter of its own; onCreate
 * only defers to the base class.
 */
package com.bramerel.ebec.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.mine.MineFragment;
import com.bramerel.module.BasicFragmentActivity;

public class TestActivity extends BasicFragmentActivity {
    @Override
    protected Fragment onCreateFragment() {
        return new MineFragment();
    }

    @Override
    public IPresenter getBasicPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
