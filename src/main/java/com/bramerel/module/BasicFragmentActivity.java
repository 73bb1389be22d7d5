package com.bramerel.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bramerel.basic.IPresenter;

/**
 * Hosts a single fragment from onCreateFragment inside R.id.content. Subclasses that override
 * getLayoutId must keep a container with that id.
 */
public abstract class BasicFragmentActivity extends BasicActivity {
    protected Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        mFragment = onCreateFragment();
        // A fresh fragment is created and added on every onCreate call.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, mFragment)
                .commit();
    }

    /**
     * Returns null, so this base supplies no presenter.
     */
    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    protected abstract Fragment onCreateFragment();

    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }
}
