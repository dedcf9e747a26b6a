/*
 * Hosts a single MyProjectFragment in the container under the my_projects title, passing "1" and
 * two empty strings as its arguments.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * The projects the user started (type "1").
 */
public class MyProjectActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyProjectActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.axc_fragment_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.axc_tv_title)).setText(R.string.my_projects);
        // Runs only on first creation. After a restore, the fragment manager brings back the
        // existing fragment, and replacing it would drop that fragment's state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.axc_fl_container, MyProjectFragment.newInstance("1", "", "")).commit();
        }
    }
}
