/*
 * Shows transactions of one type as a paged list: pull-to-refresh reloads from page 1, and
 * reaching the end of the list asks the adapter's load-more hook for the next page. Both paths go
 * through loadData and share the page counter, which loadData sends, uses to choose between
 * replacing and appending rows, and steps back on failure. Tapping a row opens its detail page
 * when the entry allows it, and tapping a child view of a row opens the homepage of that entry's
 * user.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.view.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of the last page requested; 0 means nothing is loaded yet, and onRefresh sets it back
     * to 0.
     */
    private int page;

    private static final String typeKey = "type";
    private String type;

    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private TransactionAdapter adapter;

    /**
     * Only type is passed in; every new instance starts its paging from page 0.
     */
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
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int padding = getResources().getDimensionPixelSize(R.dimen.common_divider);
        // Top padding only; with clipping off, rows scroll up through it.
        mRecyclerView.setPadding(0, padding, 0, 0);
        mRecyclerView.setClipToPadding(false);

        adapter = new TransactionAdapter();
        mRecyclerView.setAdapter(adapter);
        // Hooks onLoadMoreRequested to scrolling near the end of this RecyclerView;
        // CustomLoadMoreView draws the footer for its loading, failed and ended states.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.addItemDecoration(CommonUtils.createLineDivider(mApp));

        loadData();

        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's own adapter field, since the callback's adapter
                // parameter shadows it.
                Transaction.DataBean.ListBean data = MyTransactionFragment.this.adapter.getData()
                        .get(position);
                if (data != null && 1 == data.detail) {
                    TransactionDetailActivity.start(getActivity(), data.id);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Transaction.DataBean.ListBean data = MyTransactionFragment.this.adapter.getData()
                        .get(position);
                if (data != null) {
                    // Any child click opens the homepage for the entry's userid, whichever child
                    // view was tapped.
                    HomepageActivity.start(getActivity(), data.userid);
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void loadData() {
        // Captured before the increment so the rest of the chain knows whether to replace or
        // append; after onRefresh page is 0, so this is true and the next load-more sends 2.
        boolean firstPage = page == 0;
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        // Incremented before sending: page 0 sends "1", and each later call sends the next number.
        // A failed call steps it back, so the next call (a tap on the footer) asks for it again.
        params.put("page", String.valueOf(++page));
        params.put(typeKey, type);
        mDataLayer.getApi().transactionList(params)
                .retryWhen(CommonUtils.retryWithRefresh(getActivity(), params))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(subscription -> {
            // Only the first page shows the spinner, since later pages use the footer; doFinally
            // hides it in every case.
            if (firstPage) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }).doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe(data -> {
                    if (data.mErrorCode == 0) {
                        // the first page replaces the list, later pages are appended
                        if (firstPage) {
                            adapter.setNewData(data.data.list);
                            // Turns off load-more when the first page does not fill the screen, so
                            // a short list does not trigger another request at once.
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(data.data.list);
                        }

                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                        }

                        // hasMore 1 keeps load-more open; any other value shows the end footer,
                        // and scrolling makes no further requests.
                        if (data.data.hasMore == 1) {
                            // loadMoreComplete is only needed when this call came from the footer;
                            // a refresh result has no pending load to finish.
                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }

                    } else {
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        // If the first page fails, the counter drops back to 0, so the next call
                        // is again treated as a first page and replaces the list.
                        page--;
                        CommonUtils.showServerError(data);
                    }
                }, throwable -> {
                    if (adapter.isLoading()) {
                        adapter.loadMoreFail();
                    }
                    // Network and parse errors step the page back in the same way before
                    // ErrorHandler reports them.
                    page--;
                    ErrorHandler.handle(throwable, mApp);
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadData send page 1 and replace the list instead of appending to
        // it.
        page = 0;
        loadData();
    }

    /**
     * Called through the listener registered with setOnLoadMoreListener. It requests the page after
     * the last one sent.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData();
    }
}
