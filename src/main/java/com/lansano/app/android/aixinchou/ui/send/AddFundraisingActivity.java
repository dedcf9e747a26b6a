/*
 * Lets the user add a new fundraising round to an existing project. On creation it takes the
 * project id from saved state or the launching intent, loads the project's current rounds into the
 * list, and sets a default duration of 7 days. Submitting checks both inputs, then posts the
 * amount, duration and purpose, and reloads the rounds on success. Both requests carry the auth
 * params and projectId. Both show the progress overlay, run on the io scheduler, and deliver on
 * the main thread until the activity is destroyed.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.FundraisingDetail;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.view.AxcListView;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddFundraisingActivity extends BaseActivity {

    String projectId;
    @BindView(R.id.fl_progress)
    FrameLayout mFlProgress;
    @BindView(R.id.iv_1)
    ImageView mImageView;
    @BindView(R.id.tv_needFirst)
    TextView mTextView;
    @BindView(R.id.tv_money)
    TextView mTvCount;
    @BindView(R.id.listview)
    AxcListView mListView;
    @BindView(R.id.edtMoney)
    EditText mEdtMoney;
    @BindView(R.id.edtMoneyUse)
    EditText mEdtMoneyUse;
    @BindView(R.id.tv_dayCount)
    TextView tvDayCount;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    int dayCount;

    /**
     * The extra key "projectid" must match the key read in onCreated and in onSaveInstanceState.
     */
    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, AddFundraisingActivity.class);
        intent.putExtra("projectid", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fundraising;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Restored state takes precedence, so the id survives recreation. onSaveInstanceState
        // writes it under the same key.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
        } else {
            projectId = getIntent().getStringExtra("projectid");
        }
        // The load sends projectId as a parameter, so it must run after projectId is assigned.
        appendFundraising();
        CommonUtils.setSpanText(mTvCount, "1次", Color.RED);
        // Default fundraising duration is 7 days
        dayCount = 7;
        // The seek bar, the deadline text and the day label all start at 7 to match dayCount.
        // Changing the default means changing all four together.
        mSeekBar.setProgress(7);
        tvDeadline.setText(CommonUtils.formatDeadline(7));
        tvDayCount.setText(getString(R.string.fmt_days, 7));
        int color = ContextCompat.getColor(getApplicationContext(), R.color.color_blue_normal);
        // The same blue color is passed to the seek bar listener, so the label keeps one style as
        // the bar moves.
        CommonUtils.setSpanStyle(tvDayCount, 1.5f, color, 1, 2);
        mSeekBar.setOnSeekBarChangeListener(new AddFundraisingSeekBarListener(this,color));
    }

    private void appendFundraising() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        params.put("from", "append");
        // The request is dropped at DESTROY. doOnSubscribe shows the overlay, and doFinally hides
        // it on success, error or disposal. observeOn moves the result to the main thread before
        // showRounds touches views.
        mDataLayer.getApi()
                .getFundraisingDetail(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRounds, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    @OnClick({R.id.btn_reload, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                // Reload repeats the same detail request, for example after a failed load.
                appendFundraising();
                break;
            case R.id.btn_submit:
                // Both the target amount and its purpose are required before submitting
                if (TextUtils.isEmpty(mEdtMoney.getText())) {
                    AxcApplication.showToast("请填写筹款目标金额");
                    // This break leaves the switch, so an empty amount never reaches the purpose
                    // check or the submit.
                    break;
                }
                if (TextUtils.isEmpty(mEdtMoneyUse.getText())) {
                    AxcApplication.showToast("请填写资金用途");
                } else {
                    submitFundraising();
                }
                break;
        }

    }

    private void submitFundraising() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        // The amount is sent as typed text and is not parsed as a number here.
        params.put("money_need", mEdtMoney.getText().toString());
        // duration is the current dayCount, which is 7 unless it has been changed since onCreated.
        params.put("duration", String.valueOf(dayCount));
        params.put("content", mEdtMoneyUse.getText().toString());
        mDataLayer.getApi()
                .addFundraising(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSubmitResult, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void showRounds(FundraisingDetail detail) {
        // A non-zero error code shows the server error and leaves the image, text and list
        // unchanged.
        if (detail.mErrorCode != 0) {
            CommonUtils.showServerError(detail);
            return;
        }
        CommonUtils.loadImage(mApp, detail.data.face, mImageView);
        mTextView.setText(getString(R.string.money_need_first, detail.data.money_need));
        List<String> rounds = new ArrayList<>();
        // Each round becomes one formatted line from its amount, duration and content. A new
        // adapter replaces the whole list on every load.
        for (FundraisingDetail.Round round : detail.data.list) {
            rounds.add(getString(R.string.fundraising_round, round.money_need, round.duration, round.content));
        }
        mListView.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rounds));
    }

    /**
     * A stored round shows in the list.
     */
    private void showSubmitResult(BaseModel result) {
        // On success the rounds are reloaded, so the round just stored appears in the list. On
        // failure the inputs are kept for another try.
        if (result.mErrorCode == 0) {
            AxcApplication.showToast("提交成功");
            appendFundraising();
        } else {
            CommonUtils.showServerError(result);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid", projectId);
    }
}
