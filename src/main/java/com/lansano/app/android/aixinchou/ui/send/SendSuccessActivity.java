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
import com.trello.rxlifecycle.android.ActivityEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.AppUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.SendSuccessTips;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Shown after a project or an addition is sent. It fetches tip texts from the server and fills the
 * screen with them.
 */
public class SendSuccessActivity extends BaseActivity {

    /**
     * isSend picks the request's "from" and "is_new" values and decides what the done button does.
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
    private int returnType;
    private String helpUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.send_success;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. The keys must match those written in
        // onSaveInstanceState.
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
        AppUtils.addCommonParams(params, mApplication);
        params.put("projectcode", projectCode);
        // isSend true sends from=project and is_new=1. False sends from=addition and is_new=0.
        params.put("from", isSend ? "project" : "addition");
        params.put("is_new", isSend ? "1" : "0");
        // Tied to the DESTROY event, so a response that arrives after the activity is destroyed is
        // dropped.
        mDataLayer.getApi().getSendSuccessTips(params)
                .x(AppUtils.createRetry(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new Action0() {
                    @Override
                    public void call() {
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .d(new Action0() {
                    @Override
                    public void call() {
                        AppUtils.hideProgress(mFlProgress);
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleTips((SendSuccessTips) o);
                            }

                            public void handleTips(SendSuccessTips tips) {
                                // A nonzero errorCode shows the server message and skips showTips,
                                // so the content views stay unfilled.
                                if (tips.errorCode == 0) {
                                    showTips(tips.tips);
                                } else {
                                    AppUtils.showErrorMsg(tips);
                                }
                            }
                        }
                        , new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable e) {
                                // Request and parse failures go to ErrorHandler. No content is
                                // shown.
                                ErrorHandler.handle(e, mApplication);
                            }
                        });
    }

    private void showTips(SendSuccessTips.Tips tips) {
        // Kept for onClick and not saved in the instance state. onCreated runs loadTips again
        // after recreation, which refills them.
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
     * Joins all remark texts into one string and applies every remark's keys as spans over the
     * whole text. For example, contents "A" and "B" give "A\n\nB". A null list leaves the TextView
     * unchanged.
     */
    private void showRemarks(List<SendSuccessTips.Tips.Remark> remarks, TextView tv) {
        if (remarks == null) return;

        List<String> keys = new ArrayList<>();

        StringBuilder content = new StringBuilder();
        int size = remarks.size();
        for (int i = 0; i < size; i++) {
            SendSuccessTips.Tips.Remark r = remarks.get(i);
            content.append(r.content);
            // The separator goes only between items, never after the last.
            if (i < size - 1) {
                content.append("\n\n");
            }

            keys.addAll(r.key);
        }

        cn.iwgang.simplifyspan.b.f[] spans = buildSpans(keys);

        AppUtils.setSpanText(tv, content.toString(), spans);
    }

    /**
     * Makes one span per key, in key order. An empty list gives a zero-length array, never null.
     */
    @NonNull
    private cn.iwgang.simplifyspan.b.f[] buildSpans(List<String> keys) {
        int size = keys.size();
        cn.iwgang.simplifyspan.b.f[] spans = new cn.iwgang.simplifyspan.b.f[size];
        for (int i = 0; i < size; i++) {
            spans[i] = new cn.iwgang.simplifyspan.b.f(keys.get(i))
                    .c(3)
                    .g();
        }
        return spans;
    }

    @OnClick({R.id.send_success_rtv, R.id.send_success_rfl_cheats})
    public void onClick(View view) {
        // The done button finishes the activity in every case. The help entry opens a page and
        // keeps this screen open.
        switch (view.getId()) {
            case R.id.send_success_rtv:
                if (isSend) {
                    ProjectDetailActivity.start(this, projectCode);
                } else {
                    // For an addition, "manage" is posted only when returnType is 1.
                    if (returnType == 1) {
                        rxBus.post("manage");
                    }
                }
                finish();
                break;
            case R.id.send_success_rfl_cheats:
                // helpUrl stays null until the tips have loaded.
                AxcWebViewActivity.start(this, helpUrl);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
        outState.putBoolean("is_send", isSend);
    }
}
