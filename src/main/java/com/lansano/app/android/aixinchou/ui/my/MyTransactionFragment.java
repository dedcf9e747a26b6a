package com.lansano.app.android.aixinchou.ui.my;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.d.g;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.utils.ErrorHandler;
import com.lansano.app.android.aixinchou.utils.UiHelper;
import com.lansano.app.android.aixinchou.view.FooterLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collection;
import java.util.Map;

/**
 * Paged transaction list. Pull-to-refresh restarts at page 1, and the adapter's listener callback
 * fetches the next page.
 */
public class MyTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        com.chad.library.adapter.base.a_2.f {

    /**
     * Number of the last requested page. 0 means nothing is loaded yet, so the next request is a
     * first page.
     */
    private int page;

    private static final String typeKey = "type";
    private String type;

    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private TransactionAdapter adapter;

    public static MyTransactionFragment newInstance(String type) {
        MyTransactionFragment fragment = new MyTransactionFragment();
        Bundle args = new Bundle();
        args.putString(typeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(typeKey);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_transaction_list;
    }

    @Override
    protected void initViews() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        UiHelper.setupRefreshLayout(mSwipeRefreshLayout, mContext);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int vpa = getResources().getDimensionPixelSize(R.dimen.common_divider);
        // Only top padding here, unlike the project list.
        mRecyclerView.setPadding(0, vpa, 0, 0);
        mRecyclerView.setClipToPadding(false);

        adapter = new TransactionAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.a(this, mRecyclerView);
        adapter.a(new FooterLoadMoreView());
        mRecyclerView.a(UiHelper.transactionItemDecoration(mContext));

        loadData();

        mRecyclerView.a(new g() {
            @Override
            public void a(com.chad.library.adapter.base.a_2 adapter, View view, int position) {
                // Only rows with detail == 1 open a detail page.
                Transaction.DataBean.ListBean data = (Transaction.DataBean.ListBean) MyTransactionFragment.this.adapter.u()
                        .get(position);
                if (data != null && 1 == data.detail) {
                    TransactionDetailActivity.start(getActivity(), data.id);
                }
            }

            @Override
            public void b(com.chad.library.adapter.base.a_2 adapter, View view, int position) {

            }

            @Override
            public void c(com.chad.library.adapter.base.a_2 adapter, View view, int position) {
                Transaction.DataBean.ListBean data = (Transaction.DataBean.ListBean) MyTransactionFragment.this.adapter.u()
                        .get(position);
                if (data != null) {
                    HomepageActivity.start(getActivity(), data.userid);
                }
            }

            @Override
            public void d(com.chad.library.adapter.base.a_2 adapter, View view, int position) {
            }
        });

    }

    private void loadData() {
        // Captured before page is incremented. It is true only for the first page, which shows the
        // refresh spinner and replaces the list instead of appending.
        boolean flag = page == 0;
        Map<String, String> params = new ArrayMap<>();
        UiHelper.putCommonParams(params, mContext);
        // Incremented before sending: page 0 sends "1", and each later call sends the next number.
        params.put("page", String.valueOf(++page));
        params.put(typeKey, type);
        ApiClient.getService().transactionList(params)
                .u(UiHelper.requestHandler(getActivity(), params))
                .a(bindUntilEvent(FragmentEvent.DESTROY))
                .c(b.a.m.a_2.b())
                .a(AndroidSchedulers.mainThread()).h(subscription -> {
            if (flag) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }).a(UiHelper.hideRefreshing(mSwipeRefreshLayout))
                .b(data -> {
                    if (data.errorCode == 0) {
                        // the first page replaces the list, later pages are appended
                        if (flag) {
                            adapter.a(data.data.list);
                            adapter.k();
                        } else {
                            adapter.a((Collection) data.data.list);
                        }

                        if (adapter.u().size() == 0) {
                            adapter.h(getActivity().getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                        }

                        if (data.data.hasMore == 1) {
                            if (adapter.p()) {
                                adapter.r();
                            }
                        } else {
                            adapter.q();
                        }

                    } else {
                        if (adapter.p()) {
                            adapter.r();
                        }
                        UiHelper.showError(data);
                    }
                }, throwable -> {
                    ErrorHandler.handle(throwable, mContext);
                });
    }

    @Override
    public void onRefresh() {
        // The reset makes loadData treat this as a first page and request page 1.
        page = 0;
        loadData();
    }

    /**
     * Called through the listener registered with adapter.a(this, ...). It requests the page after
     * the last one sent.
     */
    @Override
    public void a() {
        loadData();
    }
}
