/*
 * Screen that displays the send_report layout. start opens it from any Context with an explicit
 * Intent, and clicks on send_report_rtv are routed to onClick.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

public class ReportActivity extends BaseActivity {

	/**
	 * No extras are attached, so the activity starts with no input data.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, ReportActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.send_report;
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void onCreated(Bundle savedInstanceState) {

	}

	@OnClick(R.id.send_report_rtv)
	public void onClick() {

	}
}
