/*
 * Dialog that fetches a rule text for a given type and shows it with coloured keywords.
 * newInstance stores the type in the arguments, onCreateDialog reads it back, and initView starts
 * loadRule. loadRule requests the rule with that type as the status parameter. On a successful
 * response, the content is rendered with one coloured unit per key from buildSpans, whose colour
 * pattern also depends on the type. Failed requests go to ErrorHandler and leave the text as laid
 * out.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.HintRule;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.AxcApplication;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.List;
import java.util.Map;

public class MoneyGoesDialogFragment extends BaseDialogFragment {

	/**
	 * Null when no arguments were set. It is then sent as the status value, and buildSpans treats
	 * it like any type other than "0".
	 */
	private String type;//请求时传入的type

	@BindView(R.id.money_goes_dialog_tv_content)
	TextView mTvContent;
	@BindView(R.id.axc_fl_progress)
	FrameLayout mFlProgress;

	public static MoneyGoesDialogFragment newInstance(String type) {
		MoneyGoesDialogFragment fragment = new MoneyGoesDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getArguments() != null) {
			type = getArguments().getString("type");
		}
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.send_money_goes;
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		loadRule();
	}

	/**
	 * The progress frame is shown when the request starts and hidden through CommonUtils.hideLayout
	 * when it ends. Failures go to ErrorHandler.
	 */
	private void loadRule() {
		Map<String, String> params = new ArrayMap<>();
		// The type is sent under the parameter name status, not type.
		params.put("status", type);
		mDataLayer.getApi().getHintRule(params)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Consumer<Subscription>() {
					@Override
					public void accept(Subscription subscription) {
						mFlProgress.setVisibility(View.VISIBLE);
					}
				})
				.doFinally(new Action() {
					@Override
					public void run() throws Exception {
						CommonUtils.hideLayout(mFlProgress).run();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<HintRule>() {
					@Override
					public void accept(HintRule hintRule) {
						// A nonzero error code is dropped silently: the progress frame still
						// hides, but the text is not replaced.
						if (hintRule.mErrorCode == 0) {
							// The key list comes from the same response as the content, and the
							// units are matched to the keys in list order.
							mTvContent.setText(new cn.iwgang.simplifyspan.SimplifySpanBuild(hintRule.rule.content, buildSpans(hintRule.rule.key)).build());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						ErrorHandler.handle(throwable, AxcApplication.getInstance());
					}
				});
	}

	/**
	 * Colours are picked by position, not by the key text. For type "0", indices 0, 6 and 10 are
	 * green, index 5 is red and all others are black. For any other type, including null, the
	 * non-zero positions shift down by one: 0, 5 and 9 are green and 4 is red. A list shorter than
	 * a position simply never reaches it. Example: type "1" with six keys gives green, black,
	 * black, black, red, green.
	 */
	private SpecialTextUnit[] buildSpans(List<String> keys) {//根据不同的List<String>来设置不同的样式
		// Green and black are resolved once before the loop; red is resolved at its single use in
		// each branch.
		int green = ContextCompat.getColor(mContext, R.color.green);
		int black = ContextCompat.getColor(mContext, R.color.clr_text);
		int len = keys.size();
		SpecialTextUnit[] spans = new SpecialTextUnit[len];
		for (int i = 0; i < len; i++) {
			String key = keys.get(i);
			if (TextUtils.equals(type, "0")) {
				if (i == 0 || i == 6 || i == 10) {
					spans[i] = CommonUtils.createSpan(key, green);
				} else if (i == 5) {
					spans[i] = CommonUtils.createSpan(key, ContextCompat.getColor(mContext, R.color.red));
				} else {
					spans[i] = CommonUtils.createSpan(key, black);
				}
			} else {
				if (i == 0 || i == 5 || i == 9) {
					spans[i] = CommonUtils.createSpan(key, green);
				} else if (i == 4) {
					spans[i] = CommonUtils.createSpan(key, ContextCompat.getColor(mContext, R.color.red));
				} else {
					spans[i] = CommonUtils.createSpan(key, black);
				}
			}
		}
		return spans;
	}

	/**
	 * 取消
	 */
	@OnClick(R.id.money_goes_dialog_tv_cancel)
	public void onClick() {
		dismiss();
	}
}
