/*
 * Message screen that shows a title passed in the launching intent above a tip text taken from the
 * layout. start stores the title under EXTRA_TITLE and onCreated reads it back.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * 下线消息查看
 */
public class DownLineActivity extends BaseActivity {

    /**
     * Intent key shared by start and onCreated.
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Green colour resolved from resources at bind time.
     */
    @BindColor(R.color.green)
    int color;

    @BindView(R.id.msg_down_line_tv)
    TextView mTvTip;
    @BindView(R.id.down_line_title)
    TextView mTvTitle;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, DownLineActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msg_down_line;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and TextView shows null as empty
        // text.
        mTvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Feeds the tip's own layout text back through applySpans; the span array here lists no
        // units.
        CommonUtils.applySpans(mTvTip, mTvTip.getText().toString(), new SpecialTextUnit[]{

        });
    }
}
