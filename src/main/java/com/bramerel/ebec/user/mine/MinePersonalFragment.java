/*
 * Personal-user variant that inherits all of MineFragment's behaviour; its factory differs only in
 * the class it creates.
 */
package com.bramerel.ebec.user.mine;

import android.os.Bundle;

/**
 * 我的：个人用户
 */
public class MinePersonalFragment extends MineFragment {

    public static MinePersonalFragment newInstance() {
        Bundle args = new Bundle();
        MinePersonalFragment fragment = new MinePersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
