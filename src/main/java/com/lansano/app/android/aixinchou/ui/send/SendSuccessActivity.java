/*
 * Shows the result screen after a project is sent or after an addition, using tips fetched from
 * the server. The project code and send flag come from the launching intent, or from saved state
 * after recreation. They shape the request parameters and decide where the main button leads.
 * loadTips runs the request on an io thread, shows the progress overlay while it runs, and on the
 * main thread either fills the scroll view through showTips or reports the error. showTips also
 * stores return_type and help_url, which the click handler reads.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.SendSuccessTips;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import org.reactivestreams.Subscription;

public class SendSuccessActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read in onCreated and written in
     * onSaveInstanceState.
     */
    public static void start(Context context, String projectcode, boolean isSend) {
        Intent intent = new Intent(context, SendSuccessActivity.class);
        intent.putExtra("projectcode", projectcode);
        intent.putExtra("is_send", isSend);
        context.startActivity(intent);
    }

    @BindView(R.id.send_success_tv_title)
    TextView mTvTitle;
    @BindView(R.id.send_success_rtv_type)
    RoundTextView mTvType;
    @BindView(R.id.send_success_sv)
    ScrollView mScrollView;
    @BindView(R.id.send_success_tv_forward)
    TextView mTvForward;
    @BindView(R.id.send_success_rtv_forward)
    TextView mTvForwardTitle;
    @BindView(R.id.send_success_tv_auth)
    TextView mTvAuth;
    @BindView(R.id.send_success_rtv_auth)
    TextView mTvAuthTitle;
    @BindView(R.id.send_success_tv_hint)
    TextView mTvHint;
    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    private String projectCode;
    private boolean isSend;
    /**
     * Copied from the last successful tips response; 0 until showTips runs.
     */
    private int returnType;
    /**
     * Copied from the last successful tips response; null until showTips runs.
     */
    private String helpUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.send_success;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. A missing is_send extra leaves isSend false,
        // which is treated as an addition.
        if (savedInstanceState != null) {
            projectCode = savedInstanceState.getString("projectcode");
            isSend = savedInstanceState.getBoolean("is_send");
        } else {
            projectCode = getIntent().getStringExtra("projectcode");
            isSend = getIntent().getBooleanExtra("is_send", false);
        }

        loadTips();
    }

    private void loadTips() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);
        // isSend chooses both from and is_new. For example, true sends from=project and is_new=1
        // together with the auth params and projectcode, while false sends from=addition and
        // is_new=0.
        params.put("from", isSend ? "project" : "addition");
        params.put("is_new", isSend ? "1" : "0");
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
        // reaches its views afterwards. doOnSubscribe shows the overlay, and doFinally hides it
        // whether the stream completes, fails or is cancelled.
        mDataLayer.getApi().getSendSuccessTips(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        CommonUtils.hideLayout(mFlProgress).run();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                handleTips((SendSuccessTips) o);
                            }

                            public void handleTips(SendSuccessTips tips) {
                                // An error code of 0 means success. Any other code is reported as
                                // a server error, and showTips is skipped, so the scroll view is
                                // never shown.
                                if (tips.mErrorCode == 0) {
                                    showTips(tips.tips);
                                } else {
                                    CommonUtils.showServerError(tips);
                                }
                            }
                        }
                        , new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                handleError((Throwable) o);
                            }

                            // Reached for failures that are not handed to the success consumer;
                            // ErrorHandler reports them through mApp.
                            public void handleError(Throwable e) {
                                ErrorHandler.handle(e, mApp);
                            }
                        });
    }

    /**
     * The scroll view is made visible only here, so its content appears only once a response with
     * error code 0 arrives.
     */
    private void showTips(SendSuccessTips.Tips tips) {
        returnType = tips.return_type;
        helpUrl = tips.help_url;

        mScrollView.setVisibility(View.VISIBLE);

        mTvTitle.setText(tips.title);
        mTvType.setText(tips.msg);

        mTvForwardTitle.setText(tips.remark_title);
        mTvAuthTitle.setText(tips.remark_title2);

        mTvHint.setText(tips.phone_remark.content);

        showRemarks(tips.remark_list, mTvForward);
        showRemarks(tips.remark_list2, mTvAuth);
    }

    /**
     * Does nothing for a null list. Otherwise it joins every remark's content with one blank line
     * between entries and none after the last, gathers all their keys, and bolds them in tv.
     * Example: remarks "A" with keys [x] and "B" with keys [y, z] give the text "A\n\nB" and three
     * bold units for x, y and z. An empty list gives empty text and no spans.
     */
    private void showRemarks(List<SendSuccessTips.Tips.Remark> remarks, TextView tv) {
        if (remarks == null) return;

        List<String> keys = new ArrayList<>();

        StringBuilder content = new StringBuilder();
        int size = remarks.size();
        for (int i = 0; i < size; i++) {
            SendSuccessTips.Tips.Remark r = remarks.get(i);
            content.append(r.content);
            if (i < size - 1) {
                content.append("\n\n");
            }

            // Keys from all remarks are pooled into one list in order, and duplicates are kept.
            keys.addAll(r.key);
        }

        SpecialTextUnit[] spans = buildSpans(keys);

        CommonUtils.applySpans(tv, content.toString(), spans);
    }

    @NonNull
    private SpecialTextUnit[] buildSpans(List<String> keys) {
        int size = keys.size();
        SpecialTextUnit[] spans = new SpecialTextUnit[size];
        for (int i = 0; i < size; i++) {
            // Each key becomes one bold text unit, and its array index matches the key's position
            // in keys.
            spans[i] = new SpecialTextUnit(keys.get(i))
                    .setConvertMode(3)
                    .useTextBold();
        }
        return spans;
    }

    /**
     * After a send, the done button opens the project detail. After an addition, it posts "manage"
     * on rxBus only when return_type was 1. In both cases the screen then finishes. The help entry
     * opens helpUrl in the web view and leaves this screen open.
     */
    @OnClick({R.id.send_success_rtv, R.id.send_success_rfl_cheats})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_success_rtv:
                if (isSend) {
                    IllProjectDetailActivity.start(this, projectCode);
                } else {
                    if (returnType == 1) {
                        rxBus.post("manage");
                    }
                }
                finish();
                break;
            case R.id.send_success_rfl_cheats:
                AxcWebViewActivity.start(this, helpUrl);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only projectcode and is_send are saved. returnType and helpUrl are set again because
        // onCreated reloads the tips.
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
        outState.putBoolean("is_send", isSend);
    }
}
