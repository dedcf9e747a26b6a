/*
 * Shows a project's comments in a paged list. onCreated wires the list to the adapter and calls
 * onLoadMoreRequested itself for the first page, and the adapter calls it again for each later
 * page. The page counter is the only state shared between calls. It is raised before each request
 * and lowered again on any failure, so the next call asks for the same page. The project code
 * comes from the intent extra that start sets.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.send.SupportRecordAdapter;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.view.CustomLoadMoreView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * A project's comments with their replies, page by page.
 */
public class CommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private final SupportRecordAdapter adapter = new SupportRecordAdapter();
    /**
     * Last page asked for, starting at 0, so the first increment asks for page 1.
     */
    private int page;

    public static void start(Context context, String projectCode) {
        context.startActivity(new Intent(context, CommentActivity.class).putExtra("projectcode", projectCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.axc_list_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.axc_tv_title)).setText(R.string.comments);
        RecyclerView list = findViewById(R.id.axc_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, list);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Loads page 1 straight away; without this call the list would start empty.
        onLoadMoreRequested();
    }

    /**
     * Asks for the page after the last one; the first replaces the list, later ones are added. A
     * failed page is asked for again when the footer is tapped.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", getIntent().getStringExtra("projectcode"));
        // Pre-increment, so the field already holds the page in flight when the response handler
        // compares it with 1.
        params.put("page", String.valueOf(++page));
        // bindUntilEvent ends the stream when the activity is destroyed, so no result arrives
        // after that.
        mDataLayer.getApi().getProjectComments(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comments -> {
                    // A server error counts as a failed page. For example, a failure while asking
                    // for page 3 sets the counter back to 2, so the next request asks for 3 again.
                    if (comments.mErrorCode != 0) {
                        page--;
                        adapter.loadMoreFail();
                        CommonUtils.showServerError(comments);
                        return;
                    }
                    // Page 1 replaces whatever is shown, so loading the first page again does not
                    // duplicate rows.
                    if (page == 1) {
                        adapter.setNewData(comments.data.list);
                    } else {
                        adapter.addData(comments.data.list);
                    }
                    // Only hasMore == 1 keeps loading enabled; any other value ends it, and no
                    // further page is requested.
                    if (comments.data.hasMore == 1) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // Network and parse errors lower the counter just as server errors do.
                    page--;
                    adapter.loadMoreFail();
                    ErrorHandler.handle(throwable, mApp);
                });
    }
}
