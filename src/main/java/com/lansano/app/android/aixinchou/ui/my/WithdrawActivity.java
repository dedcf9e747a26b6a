/*
 * Loads the withdraw details for the project ids the screen was started with, shows them, and
 * sends the withdraw request for the chosen card. onCreated reads the extras, wires the submit
 * button and fetches the details. showInfo fills in the project titles, one radio button per card
 * and the rule. withdraw takes the card id from the checked button's tag, so it relies on showInfo
 * having added the buttons: until the details arrive nothing is checked and submitting only shows
 * a toast.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.BankCard;
import com.lansano.app.android.aixinchou.model.WithdrawInfo;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The withdraw form: the total of the selected projects, the card to pay to and the rule. Sending
 * it opens WithdrawSuccessActivity with the server's message.
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * Project ids exactly as the caller passed them, sent unchanged in both the details request
     * and the withdraw request.
     */
    private String ids;
    /**
     * Amount from the caller, 0 when the extra is missing; it is shown in the total line and sent
     * as money.
     */
    private double total;
    private FrameLayout mFlProgress;
    private RadioGroup mRgCards;

    public static void start(Context context, double total, String ids) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_withdraw;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        total = getIntent().getDoubleExtra("total", 0);
        ids = getIntent().getStringExtra("ids");
        mFlProgress = findViewById(R.id.axc_fl_progress);
        mRgCards = findViewById(R.id.withdraw_rg_cards);
        ((TextView) findViewById(R.id.withdraw_tv_total)).setText(getString(R.string.withdraw_total, total));
        findViewById(R.id.withdraw_tv_submit).setOnClickListener(v -> withdraw());

        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("ids", ids);
        // Both requests carry the auth parameters, reuse the same params map in retryWhen, run on
        // the io scheduler, deliver on the main thread and are disposed on DESTROY. A non-zero
        // mErrorCode shows the server's error, and the form stays unfilled.
        mDataLayer.getApi().getWithdrawInfo(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.mErrorCode == 0) {
                        showInfo(info);
                    } else {
                        CommonUtils.showServerError(info);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void showInfo(WithdrawInfo info) {
        StringBuilder titles = new StringBuilder();
        for (WithdrawInfo.Project project : info.project_list) {
            titles.append(project.title).append("\n");
        }
        ((TextView) findViewById(R.id.withdraw_tv_projects)).setText(titles.toString().trim());
        for (BankCard card : info.bankcards) {
            RadioButton radio = new RadioButton(this);
            radio.setText(card.bank_cn + " " + card.card_no + " " + card.name);
            // The card id rides on the button's tag. RadioGroup gives each added child a generated
            // id, which is what getCheckedRadioButtonId later returns.
            radio.setTag(card.cardid);
            mRgCards.addView(radio);
        }
        // With at least one card the first one is preselected; with none, nothing is checked and
        // withdraw stops at the toast.
        if (info.bankcards.size() > 0) {
            ((RadioButton) mRgCards.getChildAt(0)).setChecked(true);
        }
        CommonUtils.applySpans((TextView) findViewById(R.id.withdraw_tv_rule), info.withdraw_rule.content,
                CommonUtils.createSpans(info.withdraw_rule.key, ContextCompat.getColor(mApp, R.color.red)));
    }

    private void withdraw() {
        // With nothing checked the id is -1 (View.NO_ID) and findViewById returns null, which the
        // next check catches.
        RadioButton card = findViewById(mRgCards.getCheckedRadioButtonId());
        if (card == null) {
            AxcApplication.showToast("请选择银行卡");
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("ids", ids);
        params.put("cardid", (String) card.getTag());
        // Two decimals: a total of 12.5 is sent as "12.50", and 3.456 as "3.46".
        params.put("money", String.format("%.2f", total));
        mDataLayer.getApi().withdraw(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(answer -> {
                    if (answer.mErrorCode == 0) {
                        // The form is finished after the success page opens, so going back does
                        // not return to a form that was already submitted.
                        WithdrawSuccessActivity.start(this, answer.withdraw_remark.mContent);
                        finish();
                    } else {
                        CommonUtils.showServerError(answer);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
