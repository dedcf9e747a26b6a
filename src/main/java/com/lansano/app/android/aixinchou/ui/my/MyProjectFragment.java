/*
 * Lists projects for one type plus optional status filters, fetched from the server with the
 * stored auth parameters. newInstance packs the three strings into the arguments, onCreate reads
 * them back, and initViews builds the list and starts the first load; pull-to-refresh sends the
 * same request again. Each successful result replaces the whole list, an empty view is set when
 * nothing comes back, and tapping a row opens the detail page for that project's code.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.ui.send.IllProjectDetailActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyProjectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same keys name the fragment arguments and the request parameters.
     */
    private static final String typeKey = "type", statusKey = "status", verifyStatusKey = "verify_status";
    private String type, status, verifyStatus;

    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private MyProjectAdapter adapter;

    /**
     * Strings are stored as given; an empty or null status or verify status is dropped when the
     * request is built.
     */
    public static MyProjectFragment newInstance(String type, String status, String verifyStatus) {
        MyProjectFragment fragment = new MyProjectFragment();
        Bundle args = new Bundle();
        args.putString(typeKey, type);
        args.putString(statusKey, status);
        args.putString(verifyStatusKey, verifyStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null and loadData leaves out both filters.
        if (getArguments() != null) {
            type = getArguments().getString(typeKey);
            status = getArguments().getString(statusKey);
            verifyStatus = getArguments().getString(verifyStatusKey);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_project_list;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider height is used as top and bottom padding, and with clipping off rows scroll
        // through the padding instead of being cut at it.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_divider);
        mRecyclerView.setPadding(0, padding, 0, padding);
        mRecyclerView.setClipToPadding(false);
        adapter = new MyProjectAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(CommonUtils.createLineDivider(mApp));
        // There is no paging here: the first request runs as soon as the views are set up and
        // brings the whole list in one call.
        loadData();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions are ignored before getItem is called.
                if (position >= 0) {
                    // Rows hold Project.DataBean, and the detail page is opened by projectcode,
                    // not projectid.
                    Project.DataBean data = (Project.DataBean) adapter.getItem(position);
                    if (data != null) {
                        IllProjectDetailActivity.start(getActivity(), data.projectcode);
                    }
                }
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new ArrayMap<>();
        // The same params map is passed to retryWithRefresh below.
        CommonUtils.putAuthParams(params, mApp);
        params.put(typeKey, type);
        if (!TextUtils.isEmpty(status)) {
            params.put(statusKey, status);
        }
        if (!TextUtils.isEmpty(verifyStatus)) {
            params.put(verifyStatusKey, verifyStatus);
        }

        // The request runs on the io scheduler and is handled on the main thread; it is dropped
        // once the fragment reaches DESTROY, and the spinner is shown on subscribe and hidden when
        // the stream ends, whether it succeeds or fails.
        mDataLayer.getApi().myProjectList(params)
                .retryWhen(CommonUtils.retryWithRefresh(getActivity(), params))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showRefresh(mSwipeRefreshLayout))
                .doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe(data -> {
                    // Error code 0 means success; any other code goes to showServerError and
                    // leaves the current list as it is.
                    if (data.mErrorCode == 0) {

                        adapter.setNewData(data.data);

                        // The empty view is set only after a result arrives, so none shows while
                        // the first load is still running.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                        }
                    } else {
                        CommonUtils.showServerError(data);
                    }
                }, throwable -> {
                    ErrorHandler.handle(throwable, mApp);
                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
