/*
 * Shows a success message built from a SuccessTips.Tips parcel, taken from the intent or restored
 * from saved state. The title, message and action text are set directly. The content and remain
 * texts get green clickable keywords, each wired by setupContent to a screen chosen by the keyword
 * text and the project type. The action button and some keywords post "manage" on rxBus before
 * finishing, and return_type decides between that post and opening the project list.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.model.SuccessTips;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.my.MyProjectActivity;

import java.util.List;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SuccessTipActivity extends BaseActivity {
    /**
     * This key is shared by start, onCreated and onSaveInstanceState.
     */
    public static final String EXTRA_TIPS = "tips";

    public static void start(Context context, SuccessTips.Tips tips) {
        Intent intent = new Intent(context, SuccessTipActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        context.startActivity(intent);
    }

    @BindView(R.id.success_tip_tv_title)
    TextView mTvTitle;
    @BindView(R.id.success_tip_tv_msg)
    TextView mTvMsg;
    @BindView(R.id.success_tip_tv_content)
    TextView mTvContent;
    @BindView(R.id.success_tip_tv_tip)
    TextView mTvTip;
    @BindView(R.id.success_tip_rtv)
    RoundTextView mRtvAction;
    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    private SuccessTips.Tips tips;
    private int returnType;

    @Override
    protected int getLayoutId() {
        return R.layout.send_success_tip;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tips = savedInstanceState.getParcelable(EXTRA_TIPS);
        } else {
            tips = getIntent().getParcelableExtra(EXTRA_TIPS);
        }

        // If tips is null, no view is filled and returnType stays 0, so the button opens
        // MyProjectActivity.
        if (tips != null) {
            returnType = tips.return_type;
            mTvTitle.setText(tips.title);
            mTvMsg.setText(tips.msg);
            mRtvAction.setText(tips.action);
            // The content view is shown only for non-empty content; remain is always passed to
            // setupContent.
            if (!TextUtils.isEmpty(tips.content)) {
                mTvContent.setVisibility(View.VISIBLE);
                setupContent(tips.content, tips.key1, mTvContent);
            }
            setupContent(tips.remain, tips.key2, mTvTip);
        }
    }

    /**
     * Does nothing when keys is null. An empty list leaves fs null, so applySpans gets the text
     * with no spans. Otherwise each key becomes a green clickable unit tied to tv.
     */
    private void setupContent(String v, List<String> keys, TextView tv) {
        int color = ContextCompat.getColor(mApp, R.color.green);
        if (keys != null) {
            int size = keys.size();
            SpecialTextUnit[] fs = null;
            if (size > 0) {
                fs = new SpecialTextUnit[size];
                for (int i = 0; i < size; i++) {
                    // Each listener captures its own final key and dispatches on it, not on the
                    // string it receives.
                    final String key = keys.get(i);
                    fs[i] = CommonUtils.createSpan(key, color)
                            .setSpecialClickableUnit(new SpecialClickableUnit(tv, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView textView, String s) {
                            // Keys other than the listed labels do nothing. Both customer-service
                            // labels open the same web page. The identity label picks a screen by
                            // projecttype: "0" opens AuthInfoActivity with projectcode; "5" opens
                            // AuthenticationActivity with false as its first flag; any other type
                            // passes true. The identity and edit labels both post "manage" and
                            // finish. The help label opens help_url and keeps this screen open.
                            switch (key) {
                                case "联系客服":
                                case "客户服务":
                                    AxcWebViewActivity.start(SuccessTipActivity.this, "https://static.meiqia.com/dist/standalone.html?eid=YOUR_MEIQIA_EID");
                                    break;
                                case "身份验证":
                                    if (TextUtils.equals(tips.projecttype, "0")) {
                                        AuthInfoActivity.start(SuccessTipActivity.this, tips.projectcode, false);
                                    } else if(TextUtils.equals(tips.projecttype, "5")) {
                                        AuthenticationActivity.start(SuccessTipActivity.this, tips.projectid, false, true, tips.projecttype);
                                    } else {
                                        AuthenticationActivity.start(SuccessTipActivity.this, tips.projectid, true, true, tips.projecttype);
                                    }
                                    rxBus.post("manage");
                                    finish();
                                    break;
                                case "编辑":
                                    EditProjectActivity.start(SuccessTipActivity.this, tips.projectcode, tips.projecttype);
                                    rxBus.post("manage");
                                    finish();
                                    break;
                                case "帮助中心":
                                    AxcWebViewActivity.start(SuccessTipActivity.this, tips.help_url);
                                    break;
                            }
                        }
                    }));
                }
            }
            CommonUtils.applySpans(tv, v, fs);
        }
    }

    @OnClick({R.id.success_tip_rtv})
    public void onClick() {
        // When return_type is 1, "manage" is posted to rxBus subscribers instead of starting
        // MyProjectActivity; either way this screen closes.
        if (returnType == 1) {
            rxBus.post("manage");
        } else {
            MyProjectActivity.start(this); // 进入项目管理
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole tips parcel is saved, so recreation rebuilds the same views without reading
        // the intent.
        outState.putParcelable(EXTRA_TIPS, tips);
    }
}
