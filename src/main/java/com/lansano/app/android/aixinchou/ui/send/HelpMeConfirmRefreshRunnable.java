package com.lansano.app.android.aixinchou.ui.send;

import com.lansano.app.android.aixinchou.view.LoadMoreView;

/**
 * The confirmation list's first load: the list gets its footer and shows the refresh spinner while
 * page one loads.
 */
class HelpMeConfirmRefreshRunnable implements Runnable {
    private final HelpMeConfirmActivity activity;

    HelpMeConfirmRefreshRunnable(HelpMeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCvRefreshListRecyclerView.setLoadMoreView(new LoadMoreView(activity));
        activity.mCvRefreshListRecyclerView.setRefreshing(true);
        activity.onPullRefresh();
    }
}
