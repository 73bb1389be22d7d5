/*
 * Enterprise variant of the My page that adds nothing to MineFragment; newInstance only attaches
 * an empty argument Bundle.
 */
package com.bramerel.ebec.user.mine;

import android.os.Bundle;

/**
 * 我的：企业用户
 */
public class MineEnterpriseFragment extends MineFragment {

    public static MineEnterpriseFragment newInstance() {
        Bundle args = new Bundle();
        MineEnterpriseFragment fragment = new MineEnterpriseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
