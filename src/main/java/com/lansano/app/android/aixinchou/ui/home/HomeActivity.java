/*
 * Runs the main screen: a three-page pager (home, message, my) switched from a custom bottom
 * navigation bar, plus a fourth send tab that opens a web page instead of a page. Tab taps go
 * through tabListener, which records currentTab and moves the pager. A guest with an empty
 * memberCode is sent to login instead, and the bar returns to home. TabPagerAdapter creates the
 * pages and keeps the home and my fragments, so back keys and activity results can be forwarded to
 * them. On creation an upgrade check may run, ending in a delayed dialog.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.BuildConfig;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.CountdownUtil;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;
import com.lansano.app.android.aixinchou.view.ItemTab;
import com.lansano.app.android.aixinchou.view.NoScrollViewPager;
import com.lansano.app.android.aixinchou.view.SendTab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.threeten.bp.LocalDate;

public class HomeActivity extends BaseActivity {
    private static final String HOME_FRAGMENT_KEY = "home_fragment";
    private static final String MY_FRAGMENT_KEY = "my_fragment";
    /**
     * Shared by onKeyDown and its timer task: true only during the 2000 ms after a first unhandled
     * back press, so a second press inside that window exits.
     */
    private static Boolean backPressedOnce = false;

    @BindView(R.id.home_vp)
    NoScrollViewPager mViewPager;
    @BindView(R.id.bottom_navigation_bar)
    PageNavigationView mPageNavigationView;

    private NavigationController tabController;
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    /**
     * Index of the page shown, kept in step with both the pager and the bar by tabListener and
     * selectTab; the send tab never changes it.
     */
    private int currentTab;

    /**
     * Bar positions in the order items are added in onCreated; 0 to 2 are also pager positions,
     * while TAB_SEND at 3 has no page, which is why PAGE_COUNT is 3.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_MY = 2;
    private static final int TAB_SEND = 3;
    static final int PAGE_COUNT = 3;
    private TabPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Fragments are fetched from the bundle written in onSaveInstanceState because the adapter
        // may restore pages without calling getItem, which would otherwise leave these fields
        // null.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            myFragment = (MyFragment) getFragmentManager().getFragment(savedInstanceState, MY_FRAGMENT_KEY);
        }

        // A limit of PAGE_COUNT keeps every page alive off screen, so switching tabs does not
        // rebuild them or drop the home web view's state.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT);
        pagerAdapter = new TabPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // 创建底部导航控制器
        tabController = mPageNavigationView.custom()
                .addItem(createTab(R.mipmap.tab_home, R.mipmap.tab_home_selected, getString(R.string.home)))
                .addItem(createTab(R.mipmap.tab_msg, R.mipmap.tab_msg_selected, getString(R.string.message)))
                .addItem(createTab(R.mipmap.tab_my, R.mipmap.tab_my_selected, getString(R.string.my)))
                .addItem(createSendTab(R.mipmap.tab_send))
                .build();
        // The listener compares indexes against the TAB_ constants, so the order of addItem calls
        // above must match them.
        tabController.addTabItemSelectedListener(tabListener);

        // 检查更新提示
        String lastHintDate = (String) AppPrefs.get(mApp, "upgrade_hint_date", "");
        // ISO form yyyy-MM-dd, compared as a plain string with the stored value.
        String dateNow = LocalDate.now().toString();

        // The check runs only when the stored "upgrade_hint_date" differs from the string from
        // LocalDate.now(); a missing value reads as "", which always differs.
        if (!TextUtils.equals(lastHintDate, dateNow)) {
            checkUpgrade();
        }
    }

    private BaseTabItem createTab(int defaultIcon, int checkedIcon, String title) {
        ItemTab tabItem = new ItemTab(this);
        tabItem.init(defaultIcon, checkedIcon, title);
        tabItem.setTextDefaultColor(ContextCompat.getColor(mApp, R.color.clr_text6));
        tabItem.setTextCheckedColor(ContextCompat.getColor(mApp, R.color.clr_tab));
        return tabItem;
    }

    /**
     * The send tab has a single icon and no title; it acts as a button, handled in tabListener.
     */
    private BaseTabItem createSendTab(int icon) {
        SendTab tabItem = new SendTab(this);
        tabItem.init(icon);
        tabItem.setTextDefaultColor(ContextCompat.getColor(mApp, R.color.clr_text6));
        tabItem.setTextCheckedColor(ContextCompat.getColor(mApp, R.color.clr_tab));
        return tabItem;
    }

    private OnTabItemSelectedListener tabListener = new OnTabItemSelectedListener() {
        @Override
        public void onSelected(int index, int old) {
            // Index 0 is always allowed; other tabs are allowed only when memberCode is
            // non-empty.
            if (index == 0 || !TextUtils.isEmpty(mApp.memberCode)) {
                // Example: from the my tab (2), tapping send (3) opens the web page and
                // setSelect(2) moves the highlight back, leaving currentTab and the pager
                // unchanged.
                if (index == TAB_SEND) {
                    AxcWebViewActivity.start(HomeActivity.this, "https://app.example/add_forapp.html");
                    tabController.setSelect(currentTab);
                } else {
                    currentTab = index;
                    mViewPager.setCurrentItem(currentTab, false);
                }
            } else {
                // 尚未登录，跳转到登录页面
                rxBus.register("login", result -> selectTab(TAB_MY));
                // Just before this, a 'login' handler is registered that selects TAB_MY; onResume
                // unregisters it each time the activity comes back to the front.
                LoginActivity.start(HomeActivity.this);
                // The bar goes back to home since the tapped tab was refused; currentTab and the
                // pager are not touched.
                tabController.setSelect(TAB_HOME);
            }
        }

        @Override
        public void onRepeat(int index) {

        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys pair with the lookups in onCreated.
        getFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
        getFragmentManager().putFragment(outState, MY_FRAGMENT_KEY, myFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 3 and 4 are forwarded to the my page, and only once it has been
        // created.
        if ((resultCode == 3 || resultCode == 4) && myFragment != null) {
            myFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The home page's web history gets the back key first, and only while home is the
            // current tab.
            boolean handled = (currentTab == TAB_HOME && homeFragment != null
                    && homeFragment.handleBack(keyCode, event));

            if (!handled) {
                // Example: the first press sets the flag and shows the toast. A second press 1500
                // ms later finishes the activity. One 2500 ms later finds the flag reset by the
                // timer and starts a new window.
                if (backPressedOnce) {
                    rxBus.unsubscribeAll();
                    finish();
                } else {
                    backPressedOnce = true;
                    // The toast names one of two app names, chosen by whether VERSION_CHANNEL is
                    // "1".
                    AxcApplication.showToast(String.format(Locale.CHINA, "再按一次退出%s",
                            TextUtils.equals(BuildConfig.VERSION_CHANNEL, "1") ? "爱心筹" : "慢友帮"));
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 2000);
                }
            }

            // The back key is always consumed here, so default back handling never runs; exit
            // happens only through finish above.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A fresh adapter makes the pager ask getItem for new pages, which replaces homeFragment and
     * myFragment; then home is shown.
     */
    void reloadPages() {
        if (mViewPager != null) {
            pagerAdapter = new TabPagerAdapter(getFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            selectTab(TAB_HOME);
        }
    }

    /**
     * Moves the bar and the pager together; does nothing while the pager view is not bound.
     */
    void selectTab(int index) {
        if (mViewPager != null) {
            currentTab = index;
            tabController.setSelect(currentTab);
            mViewPager.setCurrentItem(currentTab, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the login handler registered in tabListener whenever the activity resumes.
        rxBus.unregister("login");
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 fall to the home page through default; getCount keeps the
            // pager within that range.
            switch (position) {
                case TAB_MESSAGE:
                    return new MessageFragment();
                case TAB_MY:
                    myFragment = new MyFragment();
                    return myFragment;
                case TAB_HOME:
                default:
                    homeFragment = HomeFragment.newInstance();
                    return homeFragment;
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    @SuppressLint("CheckResult")
    private void checkUpgrade() {
        Map<String, String> params = new ArrayMap<>();
        int versionCode;
        try {
            versionCode = CommonUtils.getVersionCode(mApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        // A failed package lookup reports version 0.
        params.put("version", Integer.toString(versionCode));
        params.put("device_type", "1");

        // The request runs on an IO thread, its reply is handled on the main thread, and the
        // subscription ends when the activity is destroyed.
        mDataLayer.getApi().checkVersion(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkVersion -> {
                            // A dialog follows only when the reply has error code 0 and both
                            // is_new and update_status are 1; any other reply does nothing.
                            if (checkVersion.mErrorCode == 0
                                    && checkVersion.is_new == 1
                                    && checkVersion.update_status == 1) {
                                // 倒计时
                                CountdownUtil.countdown(5)
                                        .subscribe(
                                                ignored -> {

                                                },
                                                throwable -> {

                                                },
                                                () -> {
                                                    // 显示dialog
                                                    try {
                                                        // Shown only when the countdown completes; its items
                                                        // and errors are ignored. show() throws
                                                        // IllegalStateException once the activity's state
                                                        // has been saved, and that case is logged instead.
                                                        UpgradeDialogFragment.newInstance(checkVersion.version_remark)
                                                                .show(getFragmentManager(), HomeActivity.class.getSimpleName());
                                                    } catch (IllegalStateException e) {
                                                        CommonUtils.logMessage(e.toString());
                                                    }
                                                });
                            }
                        },
                        throwable -> CommonUtils.logMessage(throwable.toString()));
    }
}
