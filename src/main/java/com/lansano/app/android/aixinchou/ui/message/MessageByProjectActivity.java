/*
 * Lists one summary per project from a single request with no paging, and opens CommentActivity
 * with the project code of the tapped row. The adapter is created once with the activity and
 * filled by setNewData when the authenticated request answers with error code 0. Other codes go to
 * the shared server-error display and leave the list unchanged, and network failures go to
 * ErrorHandler.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.ProjectMessage;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The user's messages grouped by project; a row opens that project's comments.
 */
public class MessageByProjectActivity extends BaseActivity {
    /**
     * Each row uses the platform two-line item: the title on top, and below it the comment_count
     * string formatted with the count first and the content second.
     */
    private final BaseQuickAdapter<ProjectMessage.Data, BaseViewHolder> adapter =
            new BaseQuickAdapter<ProjectMessage.Data, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(BaseViewHolder helper, ProjectMessage.Data item) {
                    helper.setText(android.R.id.text1, item.title)
                            .setText(android.R.id.text2, helper.itemView.getContext()
                                    .getString(R.string.comment_count, item.count, item.content));
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.axc_list_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.axc_tv_title)).setText(R.string.project_message);
        RecyclerView list = findViewById(R.id.axc_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The clicked position indexes the outer adapter field, which holds the same data
                // shown in the list.
                CommentActivity.start(MessageByProjectActivity.this, adapter.getItem(position).projectcode);
            }
        });
        // Only the auth params are sent; the request has no page or filter.
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        // bindUntilEvent ends the stream on destroy, so no result is delivered to a destroyed
        // activity.
        mDataLayer.getApi().getProjectMessages(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    if (messages.mErrorCode == 0) {
                        // Replaces the whole list with the answer.
                        adapter.setNewData(messages.data);
                    } else {
                        CommonUtils.showServerError(messages);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
