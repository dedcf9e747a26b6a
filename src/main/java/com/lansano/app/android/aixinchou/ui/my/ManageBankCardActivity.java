/*
 * Loads the user's bank cards and the withdraw rule in one request and shows them in a
 * swipe-to-refresh list. loadCards is the only load path. It runs on create, on pull-down and in
 * onRestart, and onRestart covers coming back from the add screen opened by the add button. Each
 * load hands the swipe layout to CommonUtils.showRefresh when it subscribes and to hideRefresh in
 * doFinally, which runs on success, on error and on disposal.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.BankCard;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The user's bank cards, with the withdraw rule when the server shows it, and a button that adds
 * one. Coming back from adding reloads the list.
 */
public class ManageBankCardActivity extends BaseActivity {
    /**
     * Set in onCreated before the first load; loadCards reads it, so it must not run before that.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private final BaseQuickAdapter<BankCard, BaseViewHolder> adapter =
            new BaseQuickAdapter<BankCard, BaseViewHolder>(R.layout.my_bank_card_item) {
                @Override
                protected void convert(BaseViewHolder helper, BankCard item) {
                    TextView card = helper.getView(R.id.bank_card_item_tv);
                    // The bank name goes on the first line, and the card number and holder name on
                    // the second.
                    card.setText(item.bank_cn + "\n" + item.card_no + " " + item.name);
                    // The icon is picked from the bank's English code and placed to the left of
                    // the text.
                    card.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getBankIconRes(item.bank_en), 0, 0, 0);
                }
            };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ManageBankCardActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_bank_cards;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mSwipeRefreshLayout = findViewById(R.id.axc_srl);
        // Pull-down runs the same load as startup, so the list and the rule refresh together.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadCards);
        RecyclerView recyclerView = findViewById(R.id.axc_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Opens the add screen with is_default false and no preset bank or holder.
        findViewById(R.id.bank_cards_tv_add).setOnClickListener(v -> MyAddBankCardActivity.start(this, false, null, null));
        loadCards();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadCards();
    }

    private void loadCards() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        mDataLayer.getApi().getBankCards(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showRefresh(mSwipeRefreshLayout))
                .doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe(cards -> {
                    if (cards.mErrorCode == 0) {
                        TextView rule = findViewById(R.id.bank_cards_tv_rule);
                        // The rule is visible only when mShow == 1; any other value hides it, but
                        // its text is still set.
                        rule.setVisibility(cards.mData.mWithdrawRule.mShow == 1 ? View.VISIBLE : View.GONE);
                        rule.setText(cards.mData.mWithdrawRule.mContent);
                        // setNewData replaces the list, so reloading does not duplicate cards.
                        adapter.setNewData(cards.mData.mBankList);
                    } else {
                        CommonUtils.showServerError(cards);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
