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

import com.b.a.a.a.c_2;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.AppUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.ViewRewards;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.send.ProjectDetailActivity;

/**
 * 我要领赏
 */
public class ViewRewardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    private RewardsAdapter adapter;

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
        AppUtils.initRefreshLayout(mSwipeRefreshLayout, mApplication);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.common_divider));
        mRecyclerView.setClipToPadding(false);
        loadRewards();
        adapter = new RewardsAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(AppUtils.getDivider(mApplication));
        mRecyclerView.a(new com.b.a.a.a.d.a_2() {
            @Override
            public void e(c_2 baseAdapter, View view, int position) {
                ViewRewards.ListBean listBean = (ViewRewards.ListBean) baseAdapter.k(position);
                if (listBean != null) {
                    ProjectDetailActivity.start(ViewRewardsActivity.this, listBean.projectcode);
                }
            }
        });
    }

    // 加载数据
    private void loadRewards() {
        android.support.v4.k.a_2<String, String> options = new android.support.v4.k.a_2<>();
        AppUtils.addCommonParams(options, mApplication);
        mDataLayer.getApi().getViewRewards(options)
                .x(AppUtils.buildRequestFunc(this, options))
                .a(bindUntilEvent(com.trello.rxlifecycle.a.a_2.DESTROY))
                .d(e.i.c_2.e())
                .a(e.a.b.a_2.a())
                .b(new e.d.b_2() {
                    @Override
                    public void call() {
                        AppUtils.startRefreshing(mSwipeRefreshLayout);
                    }
                })
                .d(new e.d.b_2() {
                    @Override
                    public void call() {
                        AppUtils.stopRefreshing(mSwipeRefreshLayout);
                    }
                }).b(new e.d.c_2<ViewRewards>() {
                    @Override
                    public void call(final ViewRewards viewRewards) {
                        if (viewRewards.errorCode == 0) {
                            final int money = viewRewards.money;
                            AppUtils.setColoredText(mTvMoney, getString(R.string.award_money, money), String.valueOf(money), ContextCompat.getColor(mApplication, R.color.red));
                            AppUtils.setSpecialText(mTvTip, viewRewards.footer_remark.content, AppUtils.createSpecialUnit(viewRewards.footer_remark.key,
                                    ContextCompat.getColor(mApplication, R.color.green)));
                            RoundViewDelegate delegate = mTvReceive.getDelegate();
                            if (viewRewards.count > 0) {
                                mTvReceive.setClickable(true);
                                mTvReceive.setText(getString(R.string.receive_award, viewRewards.count));
                                delegate.a(Color.parseColor(""));
                                delegate.b(Color.parseColor(""));
                                mTvReceive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ReceiveAwardActivity.start(ViewRewardsActivity.this, money, viewRewards.tixian_remark);
                                    }
                                });
                            } else {
                                mTvReceive.setClickable(false);
                                mTvReceive.setText(getString(R.string.receive_award_title));
                                int lineColor = ContextCompat.getColor(mApplication, R.color.clr_line);
                                delegate.a(lineColor);
                                delegate.b(lineColor);
                            }
                            adapter.a(viewRewards.list);
                            if (adapter.p().size() == 0) {
                                adapter.x();
                                adapter.g(getLayoutInflater().inflate(R.layout.axc_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                            } else {
                                if (adapter.s() == 0) {
                                    adapter.b(LayoutInflater.from(ViewRewardsActivity.this).inflate(R.layout.my_view_rewards_header, mRecyclerView, false));
                                }
                            }
                        } else {
                            AppUtils.showError(viewRewards);
                        }
                    }
                }, new e.d.c_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handle(throwable, mApplication);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadRewards();
    }
}
