package com.bramerel.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bramerel.basic.BramerelBasicActivity;
import com.bramerel.model.UserInfo;
import com.rae.swift.session.SessionManager;

/**
 * Base for app fragments. It inflates getLayoutId, binds the views (unbound with the view) and
 * then calls onBindView. Presenters it injects are the subclass's to destroy.
 */
public abstract class BasicFragment extends Fragment implements UserStatus {

    private Unbinder mUnbinder;

    public abstract int getLayoutId(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        onBindView(rootView);
        return rootView;
    }

    protected void onBindView(View rootView) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Builds the presenter of a contract with this fragment as its view.
     */
    public <T> T inject(Class<T> presenterClass) {
        return BramerelBasicActivity.newPresenter(presenterClass, getContext(), this);
    }

    @Override
    public boolean isLogin() {
        return SessionManager.getDefault().isLogin();
    }

    @Override
    public boolean isRealName() {
        UserInfo userInfo = isLogin() ? SessionManager.getDefault().getUser() : null;
        return userInfo != null && userInfo.isPassRealNameVerify();
    }
}
