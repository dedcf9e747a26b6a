/*
 * Shows the user's balance and the list of projects it can be withdrawn from, lets them pick
 * projects and sends the picked ids and summed amount to the withdraw page. loadBalance fills both
 * the header and the adapter, and it runs on create, on pull-to-refresh and on each "bank_card"
 * bus event. Child taps on a row keep the adapter's selected ids and withdrawTotal in step.
 * onClick checks, in order, that something is selected and that a bank card exists before it
 * starts WithdrawActivity.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.BalanceInfo;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.send.AuthInfoActivity;
import com.lansano.app.android.aixinchou.ui.send.AuthenticationActivity;
import com.lansano.app.android.aixinchou.ui.send.IllProjectDetailActivity;
import com.lansano.app.android.aixinchou.view.DialogHelper.AlertDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class BalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.my_balance_tv_withdraw)
    TextView mTvWithdraw;

    /**
     * Inflated once, the first time a balance response succeeds, and rebound on every later load.
     */
    private View headerView;
    private BalanceAdapter adapter;
    /**
     * Running sum of the withdrawable amounts of the selected projects; it is set on load when the
     * first project is preselected, adjusted on each toggle, then handed to WithdrawActivity.
     */
    private double withdrawTotal;
    /**
     * Set from each balance response when it reports no bank card.
     */
    private boolean needBankCard;

    /**
     * Started for a result with request code 1, so the context must be an Activity; the caller
     * gets result code 4 once a withdrawal closes this page.
     */
    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, BalanceActivity.class), 1);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A card added from the withdraw dialog reloads the balance, so the withdrawal can go on.
        rxBus.register("bank_card", o -> loadBalance());
        // 请求余额数据，集成请求项目列表
        loadBalance();

        // Row taps open the project detail page; child taps on a row's radio button either ask for
        // identity verification or toggle the project in the selection.
        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BalanceInfo.Data.Project project = (BalanceInfo.Data.Project) quickAdapter.getItem(position);
                if (project != null) {
                    IllProjectDetailActivity.start(BalanceActivity.this,
                            project.mProjectCode);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BalanceInfo.Data.Project project = (BalanceInfo.Data.Project) quickAdapter.getItem(position);
                if (project != null) {
                    // Projects still needing verification cannot be selected, so the radio button
                    // is unchecked again and the adapter redrawn before the dialog offers to start
                    // verification.
                    if (project.mNeedCheck == 1) {
                        ((RadioButton)view).setChecked(false);
                        adapter.notifyDataSetChanged();
                        new AlertDialogBuilder(BalanceActivity.this)
                                .setMessage("身份验证通过的项目才可以提现")
                                .setPositiveButton("去验证", (dialog, which) -> {
                                    // 根据 project_type 跳转到相应身份验证页
                                    if (TextUtils.equals(project.mProjectType, "0")) {
                                        // Type "0" goes to AuthInfoActivity keyed by project code;
                                        // every other type goes to AuthenticationActivity keyed by
                                        // project id.
                                        AuthInfoActivity.start(BalanceActivity.this,
                                                project.mProjectCode, false);
                                    } else if (TextUtils.equals(project.mProjectType, "5")) {
                                        AuthenticationActivity.start(BalanceActivity.this,
                                                project.mProjectId, false,
                                                true, project.mProjectType);
                                    } else {
                                        AuthenticationActivity.start(BalanceActivity.this,
                                                project.mProjectId, false,
                                                true, project.mProjectType);
                                    }
                                    dialog.dismiss();
                                })
                                .setNegativeButton((dialog, which) -> dialog.dismiss())
                                .create().show();
                    } else {
                        // Toggling happens only when the list holds more than one project, so a
                        // lone preselected project stays selected.
                        if (adapter.getData().size() > 1) {
                            boolean selected = adapter.selectedIds().contains(project.mItemId);
                            if (selected) {
                                adapter.selectedIds().remove(project.mItemId);
                            } else {
                                adapter.selectedIds().add(project.mItemId);
                            }
                            adapter.notifyDataSetChanged();
                            // Uses the membership from before the toggle; for example with A
                            // (100.0) selected and a total of 100.0, tapping B (50.0) gives 150.0,
                            // then tapping A gives 50.0.
                            withdrawTotal = selected ? withdrawTotal - project.mMoneyWithdraw
                                    : withdrawTotal + project.mMoneyWithdraw;
                        }
                    }
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }
        });
    }

    private void loadBalance() {
        Map<String, String> paramsMap = new ArrayMap<>();
        CommonUtils.putAuthParams(paramsMap, mApp);
        mDataLayer.getApi()
                .getBalance(paramsMap)
                .retryWhen(CommonUtils.retryWithRefresh(this, paramsMap))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .doOnSubscribe(CommonUtils.showRefresh(mSwipeRefreshLayout))
                .doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))

                .subscribe(balance -> {
                    if (balance.mErrorCode == 0) {
                        // The adapter and header are created only on the first successful
                        // response, so refreshes reuse them instead of adding a second header.
                        if (adapter == null) {
                            adapter = new BalanceAdapter();
                            mRecyclerView.setAdapter(adapter);

                            headerView = LayoutInflater.from(BalanceActivity.this)
                                    .inflate(R.layout.my_balance_header, mRecyclerView, false);
                            adapter.addHeaderView(headerView);
                        }

                        BalanceInfo.Data data = balance.mData;
                        bindHeader(data);

                        boolean canWithdraw = data.mCanWithdraw == 1;
                        adapter.setCanWithdraw(canWithdraw);
                        adapter.setNewData(data.mProjectList);
                        // The first project is preselected only when it needs no verification, and
                        // the total starts at its withdrawable amount.
                        if (adapter.getData().size() >= 1) {
                            BalanceInfo.Data.Project project = data.mProjectList.get(0);
                            if (project.mNeedCheck == 0) {
                                withdrawTotal = project.mMoneyWithdraw;
                                adapter.select(project.mItemId);
                            }
                        }
                        // The withdraw button is enabled only when the server marks withdrawal as
                        // allowed.
                        mTvWithdraw.setEnabled(canWithdraw);
                        needBankCard = data.mHasBank == 0;
                    } else {
                        CommonUtils.showServerError(balance);
                    }
                }, e -> {
                    ErrorHandler.handle(e, mApp);
                });
    }

    private void bindHeader(BalanceInfo.Data data) {
        TextView tvMoney = headerView.findViewById(R.id.my_balance_tv_money);
        // Shows the balance above its caption, with the balance number highlighted in green at
        // size 25.
        CommonUtils.setHighlightTextSized(tvMoney,
                data.mBalance + "\n余额(元)",
                data.mBalance, ContextCompat.getColor(mApp, R.color.green), 25);

        headerView.findViewById(R.id.my_helped_tv_bank_card).setOnClickListener(v -> {
            ManageBankCardActivity.start(this);
        });
        headerView.findViewById(R.id.my_helped_tv_trading_record).setOnClickListener(v -> {
            MyTransactionActivity.start(this, false);
        });
        // The selection hint is visible only when there is at least one project.
        headerView.findViewById(R.id.my_helped_tv_select).setVisibility(data.mProjectList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.my_balance_tv_withdraw)
    public void onClick() {
        // A withdrawal needs a loaded adapter with at least one selected project, then a bank
        // card; without a card the dialog offers to add one, and the resulting "bank_card" event
        // reloads the balance.
        if (adapter == null || adapter.selectedIds().size() == 0) {
            AxcApplication.showToast("请选择提现项目");
        } else {
            if (needBankCard) {
                new AlertDialogBuilder(this)
                        .setMessage("请添加银行卡")
                        .setPositiveButton("去添加", (dialog, which) -> {
                            MyAddBankCardActivity.start(BalanceActivity.this, true, null, null);
                            dialog.dismiss();
                        })
                        .setNegativeButton((dialog, which) -> dialog.dismiss())
                        .create().show();
            } else {
                // Once a "withdraw" event is posted on the bus, this page closes with result 4.
                rxBus.register("withdraw", o -> {
                    setResult(4);
                    this.finish();
                });
                StringBuilder ids = new StringBuilder();
                int size = adapter.selectedIds().size();
                // Joins the selected ids in list order with commas and no trailing comma; ids 12
                // and 15 give "12,15".
                for (int i = 0; i < size; i++) {
                    ids.append(adapter.selectedIds().get(i));
                    if (i < size - 1) {
                        ids.append(",");
                    }
                }
                WithdrawActivity.start(this, withdrawTotal, ids.toString());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same request, which replaces the list data and may preselect
        // the first project again.
        loadBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_balance;
    }
}
