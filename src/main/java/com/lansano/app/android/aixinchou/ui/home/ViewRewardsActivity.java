/*
 * Shows the user's reward balance, a button for claiming rewards, a tip line and a pull-to-refresh
 * list of reward items, all filled from one API call. onCreated sets up the refresh layout and the
 * list, then calls loadRewards, and each pull-to-refresh calls loadRewards again. Every successful
 * response rewrites the amount, the tip, the button state and the list data, while a failed one
 * leaves the screen as it was. Tapping a list row opens the project detail screen for that row's
 * projectcode.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import com.trello.rxlifecycle2.android.ActivityEvent;
import android.support.v4.util.ArrayMap;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.ViewRewards;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.send.IllProjectDetailActivity;

/**
 * 我要领赏
 */
public class ViewRewardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled from the layout by ViewRewardsActivity_ViewBinding; must be bound before onCreated
     * touches them.
     */
    @BindView(R.id.my_view_rewards_tv_money)
    TextView mTvMoney;
    @BindView(R.id.my_view_rewards_rtv_receive)
    RoundTextView mTvReceive;
    @BindView(R.id.my_view_rewards_tv_tip)
    TextView mTvTip;
    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created once in onCreated; each load replaces its data instead of building a new adapter.
     */
    private RewardsAdapter adapter;

    /**
     * Passes no extras, because everything on this screen comes from the network request.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ViewRewardsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_view_rewards;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Bottom padding of one divider height, with clipToPadding off, leaves a gap under the
        // last row while rows can still scroll through the padded area.
        mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.common_divider));
        mRecyclerView.setClipToPadding(false);
        // The request runs on an io thread and its result is posted back to the main thread, so
        // the callbacks run only after onCreated returns and the adapter below is already set.
        loadRewards();
        adapter = new RewardsAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(CommonUtils.createLineDivider(mApp));
        // Clicks are resolved through the adapter's data, and a position that maps to no item is
        // ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                ViewRewards.ListBean listBean = (ViewRewards.ListBean) baseAdapter.getItem(position);
                if (listBean != null) {
                    IllProjectDetailActivity.start(ViewRewardsActivity.this, listBean.projectcode);
                }
            }
        });
    }

    // 加载数据
    private void loadRewards() {
        // Auth parameters go into this map, and the same map is handed to retryWithRefresh so a
        // retry works on it rather than on a copy.
        ArrayMap<String, String> options = new ArrayMap<>();
        CommonUtils.putAuthParams(options, mApp);
        // Binding until DESTROY stops results from reaching a destroyed screen, and the spinner is
        // shown on subscribe and hidden in doFinally, so it clears after success, error or
        // cancellation alike.
        mDataLayer.getApi().getViewRewards(options)
                .retryWhen(CommonUtils.retryWithRefresh(this, options))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        CommonUtils.hideRefresh(mSwipeRefreshLayout).run();
                    }
                }).subscribe(new Consumer<ViewRewards>() {
                    @Override
                    public void accept(final ViewRewards viewRewards) {
                        // Only error code 0 updates the screen; any other code shows the server
                        // error and keeps the previous content.
                        if (viewRewards.mErrorCode == 0) {
                            // Held in a final local so the click listener keeps this load's
                            // amount; for money 50, award_money is formatted with 50 and the "50"
                            // substring is drawn in red.
                            final int money = viewRewards.money;
                            CommonUtils.setHighlightText(mTvMoney, getString(R.string.award_money, money), String.valueOf(money), ContextCompat.getColor(mApp, R.color.red));
                            // The key parts of the footer remark are coloured green inside its
                            // content.
                            CommonUtils.applySpans(mTvTip, viewRewards.footer_remark.content, CommonUtils.createSpans(viewRewards.footer_remark.key,
                                    ContextCompat.getColor(mApp, R.color.green)));
                            RoundViewDelegate delegate = mTvReceive.getDelegate();
                            // A positive count makes the button green and clickable, labelled with
                            // the count, while zero or less greys it with the line colour and
                            // makes it unclickable.
                            if (viewRewards.count > 0) {
                                mTvReceive.setClickable(true);
                                mTvReceive.setText(getString(R.string.receive_award, viewRewards.count));
                                delegate.setBackgroundColor(ContextCompat.getColor(mApp, R.color.green));
                                delegate.setStrokeColor(ContextCompat.getColor(mApp, R.color.green));
                                mTvReceive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ReceiveAwardActivity.start(ViewRewardsActivity.this, money, viewRewards.tixian_remark);
                                    }
                                });
                            } else {
                                mTvReceive.setClickable(false);
                                mTvReceive.setText(getString(R.string.receive_award_title));
                                int lineColor = ContextCompat.getColor(mApp, R.color.clr_line);
                                delegate.setBackgroundColor(lineColor);
                                delegate.setStrokeColor(lineColor);
                            }
                            // Replaces the whole list with this response's list.
                            adapter.setNewData(viewRewards.list);
                            // With no items the header is removed and the empty view shown;
                            // otherwise the header is added only when absent, so repeated
                            // refreshes do not stack headers.
                            if (adapter.getData().size() == 0) {
                                adapter.removeAllHeaderView();
                                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                            } else {
                                if (adapter.getHeaderLayoutCount() == 0) {
                                    adapter.addHeaderView(LayoutInflater.from(ViewRewardsActivity.this).inflate(R.layout.my_view_rewards_header, mRecyclerView, false));
                                }
                            }
                        } else {
                            CommonUtils.showServerError(viewRewards);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing failures go to ErrorHandler, and doFinally still
                        // hides the spinner.
                        ErrorHandler.handle(throwable, mApp);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same load, which drives the spinner itself.
        loadRewards();
    }
}
