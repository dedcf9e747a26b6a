/*
 * Dialog that shows a block of text with red keywords, some of which open further content when
 * tapped. newInstance stores the text and the keyword list in the arguments bundle, onCreateDialog
 * copies them into fields, and initView applies one span per keyword to the content view. A
 * keyword containing the second marker string opens a web page in AxcWebViewActivity. A keyword
 * containing only the first marker opens TermsLaunchedDialogFragment.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;
import java.util.List;

public class InitiatedKnowDialogFragment extends BaseDialogFragment {

	private final static String KEYS_KEY = "keys";

	private String content;
	/**
	 * Stays null unless the fragment was created through newInstance with a list. buildSpans reads
	 * its size without a check, so a missing list throws a NullPointerException.
	 */
	private List<String> keys;

	@BindView(R.id.initiated_know_tv_content)
	TextView mTvContent;
	@BindView(R.id.axc_fl_progress)
	FrameLayout mFlProgress;

	public static InitiatedKnowDialogFragment newInstance(String content, ArrayList<String> keys) {
		InitiatedKnowDialogFragment fragment = new InitiatedKnowDialogFragment();

		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		bundle.putStringArrayList(KEYS_KEY, keys);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.send_initiated_know;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The arguments are copied into fields before delegating to super.onCreateDialog.
		if (getArguments() != null) {
			content = getArguments().getString("content");
			keys = getArguments().getStringArrayList(KEYS_KEY);
		}

		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		CommonUtils.applySpans(mTvContent, content, buildSpans());
	}

	@OnClick(R.id.initiated_know_tv_cancel)
	public void onClick() {
		dismiss();
	}

	private SpecialTextUnit[] buildSpans() {
		// Produces exactly keys.size() units, with unit i built from key i; an empty list gives an
		// empty array.
		int len = keys.size();
		SpecialTextUnit[] spans = new SpecialTextUnit[len];
		for (int i = 0; i < len; i++) {
			// Declared final so the click listener below can test, at tap time, which marker this
			// key holds.
			final String key = keys.get(i);
			SpecialTextUnit span = CommonUtils.createSpan(key, ContextCompat.getColor(mContext, R.color.red));
			// Only keys containing one of the two marker strings become clickable; all other keys
			// stay plain red text.
			if (key.contains("发起条款") || key.contains("微信费率表")) {
				span.setSpecialClickableUnit(new SpecialClickableUnit(mTvContent, new OnClickableSpanListener() {
					@Override
					public void onClick(TextView textView, String s) {
						// A key that contains both markers takes this branch and opens the web
						// page.
						if (key.contains("微信费率表")) {
							AxcWebViewActivity.start(getActivity(), "http://kf.qq.com/faq/140225MveaUz1501077rEfqI.html");
						} else {
							// The new dialog is shown with this class's simple name as its
							// fragment tag.
							new TermsLaunchedDialogFragment().show(getFragmentManager(), InitiatedKnowDialogFragment.class.getSimpleName());
						}
					}
				}));
			}
			spans[i] = span;
		}
		return spans;
	}
}
