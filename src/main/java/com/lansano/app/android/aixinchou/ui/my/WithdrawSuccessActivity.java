/*
 * Screen shown after a withdrawal succeeds, with a message from the launcher. The message is read
 * from the intent on first creation and from saved state after recreation. The confirm button
 * posts "withdraw" on rxBus and closes the screen.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * 提现成功页面
 */
public class WithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.my_withdraw_success_tv)
    TextView mTextView;
    /**
     * Kept in a field so onSaveInstanceState can store it for recreation.
     */
    private String content;

    public static void start(Context context, String message) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        intent.putExtra("content", message);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_withdraw_success;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A saved bundle wins over the intent, so a recreated screen shows the text it saved.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
        } else {
            content = getIntent().getStringExtra("content");
        }
        mTextView.setText(content);
    }


    @OnClick(R.id.my_withdraw_success_rtv)
    public void onClick() {
        // Posted before finish so listeners for "withdraw" are told the flow is done.
        rxBus.post("withdraw");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreated reads back.
        outState.putString("content", content);
    }
}
