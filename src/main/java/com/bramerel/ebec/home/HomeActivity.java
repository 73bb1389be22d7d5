/*
 * Main screen with four tabs whose pages are held in a pager container backed by the shared
 * mFragmentList. The order and mine pages depend on the session, so login events, token events and
 * login results rebuild those two fragments in place and have the adapter recreate its pages. Tab
 * clicks go through onTabSelect, which sends logged-out users to login instead of opening the
 * order page. EventBus events also drive the quotation connection, binding the exchange once
 * connected and the user's access token when a session exists.
 */
package com.bramerel.ebec.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.AppLifecycle;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.home.index.HomeIndexFragment;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.sdk.TokenInfo;
import com.bramerel.ebec.user.mine.MineEnterpriseFragment;
import com.bramerel.ebec.user.mine.MineFragment;
import com.bramerel.ebec.user.mine.MinePersonalFragment;
import com.bramerel.ebec.user.status.NotAllowFragment;
import com.bramerel.ebec.widget.FragmentContainer;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.BasicFragment;
import com.bramerel.order.list.IndexOrderFragment;
import com.bramerel.product.quotation.RankingListFragment;
import com.bramerel.quotation.event.IQuotationConnectEvent;
import com.bramerel.quotation.event.QuotationConnectEvent;
import com.bramerel.sdk.TokenEvent;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rae.swift.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/ebec/home")
public class HomeActivity extends BasicActivity implements OnTabSelectListener, IQuotationConnectEvent {
    /**
     * Delay in milliseconds before a token event rebuilds the pages and routes to login; each
     * further token event restarts this wait.
     */
    private static final int SWITCH_FRAGMENT_DELAY = 2000;
    private static final int MESSAGE_WHAT_SWITCH_FRAGMENT = 0;

    @BindView(R.id.home_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.home_container)
    FragmentContainer mContainer;

    private List<Fragment> mFragmentList;

    private Fragment mIndexFragment;
    private Fragment mRankFragment;
    private Fragment mOrderFragment;
    private Fragment mMineFragment;

    /**
     * Runs the delayed token work on the main thread: rebuild the session-dependent pages, then
     * open login unless the top activity's local class name contains LoginActivity, so an open
     * login screen is not stacked again.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switchFragment();

            // Route to login unless the login screen is already on top
            Activity activity = AppLifecycle.getDefault().getTopActivity();
            if (activity == null || !activity.getLocalClassName().contains("LoginActivity")) {
                AppRouter.routeToLogin(HomeActivity.this);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registered before initView so login, token and connection events reach this activity;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the read permission is checked, but when it is missing both read and write are
        // requested together.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, permissions, 777);
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending token message so handleMessage cannot rebuild pages or route to login
        // after the activity is destroyed.
        mHandler.removeMessages(MESSAGE_WHAT_SWITCH_FRAGMENT);
        super.onDestroy();
        QuotationManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        // Tabs follow MenuType declaration order, which must match the order fragments are added
        // below, because onTabSelect uses the tab position as the list index.
        for (MenuType type : MenuType.values()) {
            arrayList.add(new TabEntity(type));
        }
        mTablayout.setTabData(arrayList);

        mFragmentList = new ArrayList<>();

        mIndexFragment = HomeIndexFragment.newInstance();
        mRankFragment = RankingListFragment.newInstance();
        mOrderFragment = createOrderFragment();
        mMineFragment = createMineFragment();

        mFragmentList.add(mIndexFragment);
        mFragmentList.add(mRankFragment);
        mFragmentList.add(mOrderFragment);
        mFragmentList.add(mMineFragment);

        // A limit of 4 covers the other three pages on either side, so with four pages all of them
        // stay loaded.
        mContainer.setOffscreenPageLimit(4);
        mContainer.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        mTablayout.setOnTabSelectListener(this);
    }


    @Override
    public void onTabSelect(int position) {
        // A logged-out user picking the order tab is sent to login with REQ_LOGIN_BY_ORDERLIST,
        // and the tab indicator is set back to the page still shown, since the pager was not
        // moved.
        if (mFragmentList.get(position).equals(mOrderFragment)) {
            if (!SessionManager.getDefault().isLogin()) {
                AppRouter.routeToLogin(this, AppRouter.REQ_LOGIN_BY_ORDERLIST);
                mTablayout.setCurrentTab(mContainer.getCurrentItem());
                return;
            }
        }
        mContainer.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        if (requestCode == AppRouter.REQ_LOGIN) {
            switchFragment();
        } else if (requestCode == AppRouter.REQ_LOGIN_BY_ORDERLIST) {
            // After a login started from the order tab, both the pager and the tab bar jump to the
            // order page, index 2 in the list built by initView.
            int index = mFragmentList.indexOf(mOrderFragment);
            mContainer.setCurrentItem(index, false);
            mTablayout.setCurrentTab(index);
        }
    }

    /**
     * 根据用户类型切换Fragment
     */
    private void switchFragment() {
        // Each page is removed and its replacement inserted at the old index, so list order and
        // size stay the same: the order page at 2 is removed, leaving 3 items, and the new one
        // goes back at 2.
        int position = mFragmentList.indexOf(mOrderFragment);
        mFragmentList.remove(mOrderFragment);
        mOrderFragment = createOrderFragment();
        mFragmentList.add(position, mOrderFragment);

        position = mFragmentList.indexOf(mMineFragment);
        mFragmentList.remove(mMineFragment);
        mMineFragment = createMineFragment();
        mFragmentList.add(position, mMineFragment);

        // Because getItemPosition returns POSITION_NONE, this makes the pager discard and re-fetch
        // its pages, not only the two replaced.
        mContainer.getAdapter().notifyDataSetChanged();
    }

    private Fragment createOrderFragment() {
        if (!SessionManager.getDefault().isLogin()) {
            return IndexOrderFragment.newInstance();
        } else {
            UserInfo userInfo = SessionManager.getDefault().getUser();
            int userType = userInfo.getUserType();
            // Logged-in enterprise users get a not-allowed page in place of the order list;
            // logged-out users and other user types get the order list.
            if (userType == UserInfo.USER_TYPE_ENTERPRISE) {
                return NotAllowFragment.newInstance(null);
            }
            return IndexOrderFragment.newInstance();
        }
    }

    private MineFragment createMineFragment() {
        if (!SessionManager.getDefault().isLogin()) {
            return MineFragment.newInstance();
        } else {
            UserInfo userInfo = SessionManager.getDefault().getUser();
            int userType = userInfo.getUserType();
            // Falls back to the plain MineFragment for logged-out users and for any user type
            // other than personal or enterprise.
            switch (userType) {
                case UserInfo.USER_TYPE_PERSONAL:
                    return MinePersonalFragment.newInstance();
                case UserInfo.USER_TYPE_ENTERPRISE:
                    return MineEnterpriseFragment.newInstance();
                default:
                    return MineFragment.newInstance();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Selects the page named by the "position" extra on both the pager and the tab bar; the
        // default of 0 never applies because hasExtra is checked first.
        if (intent.hasExtra("position")) {
            int position = intent.getIntExtra("position", 0);
            mContainer.setCurrentItem(position, false);
            mTablayout.setCurrentTab(position);
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Pages are rebuilt on every login event, logout included; the token is bound only when
        // the event reports login and the session agrees.
        switchFragment();
        if (event.isLogin() && SessionManager.getDefault().isLogin()) {
            TokenInfo tokenInfo = SessionManager.getDefault().getUserToken();
            QuotationManager.getInstance().bindUserInfo(tokenInfo.getAccessToken());
        }
    }

    @Subscribe
    public void onEvent(TokenEvent event) {
        // Debounces token events: any pending message is cancelled and a new one queued, so the
        // rebuild and login routing run once, 2000 ms after the last event.
        mHandler.removeMessages(MESSAGE_WHAT_SWITCH_FRAGMENT);
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SWITCH_FRAGMENT, SWITCH_FRAGMENT_DELAY);
    }

    @Override
    @Subscribe
    public void onEvent(QuotationConnectEvent event) {
        // On every connect the exchange is bound, and the user token too when a session exists, so
        // a reconnect restores both bindings.
        if (event.isConnected()) {
            QuotationManager.getInstance().bindExchange("CB");
        }

        if (event.isConnected() && SessionManager.getDefault().isLogin()) {
            TokenInfo tokenInfo = SessionManager.getDefault().getUserToken();
            QuotationManager.getInstance().bindUserInfo(tokenInfo.getAccessToken());
        }
    }

    /**
     * Reads mFragmentList directly, so the in-place replacements made by switchFragment show up on
     * the next notifyDataSetChanged.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone forces recreation on notifyDataSetChanged; without it
            // the pager would keep showing the old order and mine fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
