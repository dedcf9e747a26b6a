/*
 * Shows three project lists in a ViewPager, one MyProjectFragment per page: unfiltered, status "0"
 * with verify status "1", and status "1". The type string given to start sets the title and goes
 * to every page. The tab buttons move the pager, and the pager's page-change callback records the
 * old and new positions and recolours both buttons, so taps and swipes share one path for the tab
 * colours.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

public class MyParticipateActivity extends BaseActivity {

    @BindView(R.id.my_participate_tv_title)
    TextView tvTitle;
    @BindView(R.id.my_participate_all)
    RoundTextView tvAll;
    @BindView(R.id.my_participate_fundraising)
    RoundTextView tvFundraising;
    @BindView(R.id.my_participate_over)
    RoundTextView tvOver;
    @BindView(R.id.my_participate_view_pager)
    ViewPager mViewPager;

    /**
     * Extra key written by start and read back in onCreated.
     */
    private static final String typeKey = "type";

    /**
     * Tab indices double as pager positions and getTabView cases; tabCount is both the page count
     * and the offscreen limit.
     */
    private static final int tabAll = 0, tabFundraising = 1, tabOver = 2, tabCount = 3;

    // 2我参与的；3我关注的
    private String type;

    /**
     * The type passed here reaches each page's request as its type parameter.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MyParticipateActivity.class);
        intent.putExtra(typeKey, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_participate;
    }

    /**
     * Each page builds a fresh fragment from the type field, so type is read in onCreated before
     * the adapter is attached.
     */
    private FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getFragmentManager()) {
        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int i) {
            MyProjectFragment fragment;
            switch (i) {
                case tabFundraising:
                    // Empty strings here are left out of the request by MyProjectFragment, so the
                    // unfiltered tab sends only type.
                    fragment = MyProjectFragment.newInstance(type, "0", "1");
                    break;
                case tabOver:
                    fragment = MyProjectFragment.newInstance(type, "1", "");
                    break;
                case tabAll:
                default:
                    fragment = MyProjectFragment.newInstance(type, "", "");
            }
            return fragment;
        }
    };

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        type = getIntent().getStringExtra(typeKey);

        // Any type other than "2" or "3" keeps the title text from the layout.
        switch (type) {
            case "2":
                tvTitle.setText(getString(R.string.my_help));
                break;
            case "3":
                tvTitle.setText(getString(R.string.my_follow));
                break;

        }

        // With the limit equal to tabCount all three pages stay alive, so switching tabs does not
        // recreate their views or repeat their first load.
        mViewPager.setOffscreenPageLimit(tabCount);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // previousTab is saved before selectedTab changes, because updateTabs resets the
                // old button and highlights the new one.
                previousTab = selectedTab;
                selectedTab = position;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both start at 0, the first tab, and change only in onPageSelected.
     */
    private int selectedTab;

    private int previousTab;

    @OnClick({R.id.my_participate_all, R.id.my_participate_fundraising, R.id.my_participate_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_participate_all:
                // false skips the scroll animation; when the item changes, onPageSelected still
                // fires and recolours the buttons.
                mViewPager.setCurrentItem(tabAll, false);
                break;
            case R.id.my_participate_fundraising:
                mViewPager.setCurrentItem(tabFundraising, false);
                break;
            case R.id.my_participate_over:
                mViewPager.setCurrentItem(tabOver, false);
                break;

        }
    }

    /**
     * 更新选项卡状态
     */
    private void updateTabs() {
        // Example: moving from position 0 to 2 paints tvAll white with green text and tvOver green
        // with white text.
        RoundTextView previous = getTabView(previousTab);
        int colorWhite = ContextCompat.getColor(getApplicationContext(), R.color.white);
        int colorGreen = ContextCompat.getColor(getApplicationContext(), R.color.green);
        if (previous != null) {
            previous.getDelegate().setBackgroundColor(colorWhite);
            previous.setTextColor(colorGreen);
        }

        RoundTextView current = getTabView(selectedTab);
        if (current != null) {
            current.getDelegate().setBackgroundColor(colorGreen);
            current.setTextColor(colorWhite);
        }
    }

    /**
     * Maps a tab index to its button; an index outside 0 to 2 gives null, which updateTabs skips.
     */
    private RoundTextView getTabView(int index) {
        RoundTextView result;
        switch (index) {
            case tabAll:
                result = tvAll;
                break;
            case tabFundraising:
                result = tvFundraising;
                break;
            case tabOver:
                result = tvOver;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
