/*
 * Notice screen whose text depends on the type extra passed to start.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * A notice page; "project_invalid" tells that the project can no longer be opened.
 */
public class HintActivity extends BaseActivity {

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_hint;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Calling equals on the constant copes with a missing extra; any type other than
        // project_invalid leaves the text the layout already has.
        if ("project_invalid".equals(getIntent().getStringExtra("type"))) {
            ((TextView) findViewById(R.id.hint_tv)).setText(R.string.project_invalid);
        }
    }
}
