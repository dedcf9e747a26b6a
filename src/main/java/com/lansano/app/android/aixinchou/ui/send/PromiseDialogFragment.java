/*
 * Dialog that loads a promise text and shows its title and bold keywords. initView calls
 * loadPromise, which runs the request on the io scheduler, shows the progress frame while the
 * request is pending, and hides it when the request ends. On a zero error code, the title is set
 * and the content is rendered with one bold unit per key. A nonzero code is ignored, and failures
 * go to ErrorHandler.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Promise;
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

public class PromiseDialogFragment extends BaseDialogFragment {

	@BindView(R.id.promise_tv_title)
	TextView mTvTitle;
	@BindView(R.id.promise_tv_content)
	TextView mTvContent;
	@BindView(R.id.axc_fl_progress)
	FrameLayout mFlProgress;

	@Override
	protected int getLayoutId() {
		return R.layout.send_promise;
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		loadPromise();
	}

	private void loadPromise() {
		mDataLayer.getApi().getPromise()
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
				.subscribe(new Consumer<Promise>() {
					@Override
					public void accept(Promise promise) {
						if (promise.mErrorCode == 0) {
							mTvTitle.setText(promise.rule.title);
							// Title, content and keys all come from the same rule object; the key
							// list decides which substrings of the content are bold.
							CommonUtils.applySpans(mTvContent, promise.rule.content, buildSpans(promise.rule.key));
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
	 * Builds one unit per key, in key order. An empty list yields null, not an empty array, and
	 * that null is what CommonUtils.applySpans receives.
	 */
	private SpecialTextUnit[] buildSpans(List<String> keys) {
		// keys must be non-null, because its size is read without a check.
		int len = keys.size();
		SpecialTextUnit[] spans = null;
		if (len != 0) {
			spans = new SpecialTextUnit[len];
			for (int i = 0; i < len; i++) {
				// Each key becomes a bold unit of its own text, with no colour and no click
				// handling.
				spans[i] = new SpecialTextUnit(keys.get(i)).useTextBold();
			}
		}
		return spans;
	}

	@OnClick(R.id.promise_tv_cancel)
	public void onClick() {
		dismiss();
	}
}
