/*
 * Shows a fixed notice that enterprise users can't use a feature, optionally headed by a title
 * that newInstance stores in the arguments and onBindView reads back.
 */
package com.bramerel.ebec.user.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bramerel.ebec.user.R;
import com.bramerel.module.BasicFragment;

/**
 * 企业用户不能使用的功能页面
 */
public class NotAllowFragment extends BasicFragment {

    @BindView(R.id.tv_message)
    TextView mMessageView;

    public static NotAllowFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        NotAllowFragment fragment = new NotAllowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_not_allow;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        String message = "企业用户暂不能使用此功能";
        // The arguments are the ones set by newInstance.
        String title = getArguments().getString("title");
        // The title "充值" gives "充值\n企业用户暂不能使用此功能", while a null or empty title gives the notice
        // alone.
        mMessageView.setText(TextUtils.isEmpty(title) ? message : title + "\n" + message);
    }
}
