/*
 * Hosts a MyTransactionFragment under the transactions title and picks its type from the
 * is_withdraw extra that start sets.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * The user's transactions: all of them (type "0"), or only the withdrawals (type "1").
 */
public class MyTransactionActivity extends BaseActivity {

    public static void start(Context context, boolean isWithdraw) {
        Intent intent = new Intent(context, MyTransactionActivity.class);
        intent.putExtra("is_withdraw", isWithdraw);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.axc_fragment_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.axc_tv_title)).setText(R.string.transactions);
        // Runs only on first creation, so a restored activity keeps the fragment the system
        // recreated instead of replacing it.
        if (savedInstanceState == null) {
            // A missing extra counts as false and gives type "0"; true gives "1".
            String type = getIntent().getBooleanExtra("is_withdraw", false) ? "1" : "0";
            getFragmentManager().beginTransaction()
                    .replace(R.id.axc_fl_container, MyTransactionFragment.newInstance(type)).commit();
        }
    }
}
