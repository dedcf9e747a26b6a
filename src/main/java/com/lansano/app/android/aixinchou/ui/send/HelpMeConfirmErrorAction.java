package com.lansano.app.android.aixinchou.ui.send;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.util.ErrorHandler;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed page and ends the list's refresh and load-more states; a failed next page is
 * asked for again by the next load-more.
 */
class HelpMeConfirmErrorAction implements Consumer<Throwable> {
    private final HelpMeConfirmActivity activity;

    HelpMeConfirmErrorAction(HelpMeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        ErrorHandler.handle(throwable, (AxcApplication) activity.getApplication());
        if (activity.isLoadingMore) {
            activity.page--;
        }
        activity.mCvRefreshListRecyclerView.pullRefreshComplete();
        activity.mCvRefreshListRecyclerView.loadMoreComplete();
    }
}
