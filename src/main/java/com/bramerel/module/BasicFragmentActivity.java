/*
 * Activity shell that hosts one fragment in R.id.content; subclasses supply it through
 * onCreateFragment and may change the layout through getLayoutId, which must still contain
 * R.id.content.
 */
package com.bramerel.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bramerel.basic.IPresenter;

public abstract class BasicFragmentActivity extends BasicActivity {
    protected Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before the fragment manager can look up R.id.content.
        setContentView(getLayoutId());
        // A fragment restored after a recreation is kept; otherwise a fresh one is added.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (mFragment == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, mFragment)
                    .commit();
        }
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    /**
     * Called only when no fragment was restored into R.id.content.
     */
    protected abstract Fragment onCreateFragment();

    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }
}
