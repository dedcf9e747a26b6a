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

import com.trello.rxlifecycle.ActivityEvent;
import com.lansano.app.android.aixinchou.AiXinChouApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.AppUtils;
import com.lansano.app.android.aixinchou.view.AxcListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for adding another fundraising round to an existing project, identified by projectId.
 */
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
     * The "projectid" extra key must match the one read in onCreated and saved in
     * onSaveInstanceState.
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
        // Saved state wins over the intent, so projectId survives the activity being recreated.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
        } else {
            projectId = getIntent().getStringExtra("projectid");
        }
        // Must run after projectId is set, since the request sends it.
        appendFundraising();
        AppUtils.highlight(mTvCount, "1次", Color.RED);
        // Default fundraising duration is 7 days
        dayCount = 7;
        // Keep the seek bar, deadline and day label in step with dayCount; changing the default
        // means changing all four.
        mSeekBar.setProgress(7);
        tvDeadline.setText(AppUtils.formatDeadline(7));
        tvDayCount.setText(getString(R.string.fmt_days, 7));
        int color = ContextCompat.getColor(getApplicationContext(), R.color.color_blue_normal);
        AppUtils.setSizeAndColorSpan(tvDayCount, 1.5f, color, 1, 2);
        // The listener gets the same colour so restyled day text matches the initial label.
        mSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this,color));
    }

    /**
     * Loads project detail with from=append; binding to DESTROY stops callbacks once the activity
     * is gone.
     */
    private void appendFundraising() {
        Map<String, String> params = new HashMap<>();
        AppUtils.addCommonParams(params);
        params.put("member_code", mApplication.getMemberCode());
        params.put("projectid", projectId);
        params.put("from", "append");
        mDataLayer.getApi()
                .getFundraisingDetail(params)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new AppendStartAction(this))
                .d(new AppendResultMapper(this))
                .a(e.a.b.a_2.a())
                .b(new AppendSuccessHandler(this), new AppendErrorHandler(this));
    }

    @OnClick({R.id.btn_reload, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Both the target amount and its purpose are required before submitting
                if (TextUtils.isEmpty(mEdtMoney.getText())) {
                    AiXinChouApplication.showToast("请填写筹款目标金额");
                    // Breaking here skips the purpose check, so only one toast shows per tap.
                    break;
                }
                if (TextUtils.isEmpty(mEdtMoneyUse.getText())) {
                    AiXinChouApplication.showToast("请填写资金用途");
                } else {
                    submitFundraising();
                }
                break;
        }

    }

    /**
     * money_need is sent as typed, unparsed; duration is dayCount, 7 unless changed.
     */
    private void submitFundraising() {
        Map<String, String> params = new HashMap<>();
        AppUtils.addCommonParams(params);
        params.put("member_code", mApplication.getMemberCode());
        params.put("projectid", projectId);
        params.put("money_need", mEdtMoney.getText().toString());
        params.put("duration", String.valueOf(dayCount));
        params.put("content", mEdtMoneyUse.getText().toString());
        mDataLayer.getApi()
                .addFundraising(params)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new SubmitStartAction(this))
                .d(new SubmitResultMapper(this))
                .a(e.a.b.a_2.a())
                .b(new SubmitSuccessHandler(this), new SubmitErrorHandler(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreated reads back on recreation.
        outState.putString("projectid", projectId);
    }
}
