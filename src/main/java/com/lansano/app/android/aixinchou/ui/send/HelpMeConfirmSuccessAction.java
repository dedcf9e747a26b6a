package com.lansano.app.android.aixinchou.ui.send;

import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows a page of confirmations: the header from the project, the rows replacing the list on a
 * refresh or added after it on load-more; load-more stops after the last page.
 */
class HelpMeConfirmSuccessAction implements Consumer<HelpMeConfirm> {
    private final HelpMeConfirmActivity activity;

    HelpMeConfirmSuccessAction(HelpMeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(HelpMeConfirm confirm) {
        activity.mCvRefreshListRecyclerView.pullRefreshComplete();
        activity.mCvRefreshListRecyclerView.loadMoreComplete();
        if (confirm.mErrorCode != 0) {
            if (activity.isLoadingMore) {
                activity.page--;
            }
            CommonUtils.showServerError(confirm);
            return;
        }
        HelpMeConfirm.DataBean data = confirm.data;
        activity.headerText.setText(data.title);
        activity.statusText.setText(data.duration);
        CommonUtils.loadImage(activity, data.pic, activity.imageView);
        if (!activity.isLoadingMore) {
            activity.items.clear();
        }
        activity.items.addAll(data.list);
        activity.isFirstLoad = false;
        activity.mCvRefreshListRecyclerView.getFamiliarRecyclerView().getAdapter().notifyDataSetChanged();
        if (!data.hasMore) {
            activity.mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
        }
    }
}
