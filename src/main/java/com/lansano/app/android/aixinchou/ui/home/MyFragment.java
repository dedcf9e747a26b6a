/*
 * "My" page that shows the signed-in name and routes each entry to its screen. The name is taken
 * from mApp.userName whenever the view is set up, the page resumes, or HomeActivity forwards an
 * activity result. So a change of session made on another screen shows without rebuilding the
 * page. Clicks go through onClick, which starts the matching screen.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.ui.my.AccountBindActivity;
import com.lansano.app.android.aixinchou.ui.my.BalanceActivity;
import com.lansano.app.android.aixinchou.ui.my.MyParticipateActivity;
import com.lansano.app.android.aixinchou.ui.my.MyProjectActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;

/**
 * The "My" page: the signed-in user's name on top of a list of entries to the user's screens.
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.my_tv_name)
    TextView mTvName;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initViews() {
        // The first display; onResume and onActivityResult refresh it later.
        showSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        showSession();
    }

    /**
     * HomeActivity forwards the results of the screens that change the session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showSession();
    }

    @OnClick({R.id.my_tv_help, R.id.my_tv_follow, R.id.my_tv_projects, R.id.my_tv_balance,
            R.id.my_tv_account_bind, R.id.my_tv_invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_tv_help:
                // Help and follow open the same screen and are told apart only by the string
                // passed ("2" or "3").
                MyParticipateActivity.start(getActivity(), "2");
                break;
            case R.id.my_tv_follow:
                MyParticipateActivity.start(getActivity(), "3");
                break;
            case R.id.my_tv_projects:
                MyProjectActivity.start(getActivity());
                break;
            case R.id.my_tv_balance:
                BalanceActivity.start(getActivity());
                break;
            case R.id.my_tv_account_bind:
                AccountBindActivity.start(getActivity());
                break;
            case R.id.my_tv_invite:
                // Passes the stored "face" preference, or an empty string when none was saved.
                RecommendActivity.start(getActivity(), (String) AppPrefs.get(mApp, "face", ""));
                break;
        }
    }

    private void showSession() {
        // onResume and onActivityResult can run while the view is unbound and mTvName is null, for
        // example after onDestroyView. Without this check, setText would throw there.
        if (mTvName != null) {
            mTvName.setText(mApp.userName);
        }
    }
}
