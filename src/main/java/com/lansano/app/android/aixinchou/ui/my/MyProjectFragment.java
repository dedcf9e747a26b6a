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

import com.chad.library.adapter.base.d.c_2;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.ui.send.ProjectDetailActivity;
import com.lansano.app.android.aixinchou.utils.ErrorHandler;
import com.lansano.app.android.aixinchou.utils.UiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * Unpaged list of the user's projects, filtered by type, status and verify_status. Pull-to-refresh
 * reloads the whole list.
 */
public class MyProjectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String typeKey = "type", statusKey = "status", verifyStatusKey = "verify_status";
    private String type, status, verifyStatus;

    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private MyProjectAdapter adapter;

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
        // Without arguments all three fields stay null. status and verify_status are then omitted
        // from the request, while type is still put.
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
        UiHelper.setupRefreshLayout(mSwipeRefreshLayout, mContext);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int vpa = getResources().getDimensionPixelSize(R.dimen.common_divider);
        // Top and bottom padding with clipToPadding off lets items scroll into the padding.
        mRecyclerView.setPadding(0, vpa, 0, vpa);
        mRecyclerView.setClipToPadding(false);
        adapter = new MyProjectAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(UiHelper.projectItemDecoration(mContext));
        loadData();

        mRecyclerView.a(new c_2() {
            @Override
            public void e(com.chad.library.adapter.base.a_2 adapter, View view, int position) {
                // Negative positions are ignored, and a null item opens nothing.
                if (position >= 0) {
                    Project.DataBean data = (Project.DataBean) adapter.l(position);
                    if (data != null) {
                        ProjectDetailActivity.start(getActivity(), data.projectcode, data.pro_type);
                    }
                }
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new ArrayMap<>();
        UiHelper.putCommonParams(params, mContext);
        params.put(typeKey, type);
        // Empty filters are not sent at all, so "" means no filter on that field.
        if (!TextUtils.isEmpty(status)) {
            params.put(statusKey, status);
        }
        if (!TextUtils.isEmpty(verifyStatus)) {
            params.put(verifyStatusKey, verifyStatus);
        }

        // The subscription is bound to DESTROY, so a late response does not reach a destroyed
        // fragment.
        ApiClient.getService().myProjectList(params)
                .u(UiHelper.requestHandler(getActivity(), params))
                .a(bindUntilEvent(FragmentEvent.DESTROY))
                .c(b.a.m.a_2.b())
                .a(AndroidSchedulers.mainThread())
                .h(UiHelper.showRefreshing(mSwipeRefreshLayout))
                .a(UiHelper.hideRefreshing(mSwipeRefreshLayout))
                .b(data -> {
                    if (data.errorCode == 0) {

                        // Every load replaces the whole list; nothing is appended here.
                        adapter.a(data.data);

                        // Shows the empty view when no projects come back.
                        if (adapter.u().size() == 0) {
                            adapter.h(getActivity().getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                        }
                    } else {
                        UiHelper.showError(data);
                    }
                }, throwable -> {
                    ErrorHandler.handle(throwable, mContext);
                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
