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
import com.lansano.app.android.aixinchou.utils.AppUtils;
import com.lansano.app.android.aixinchou.utils.ErrorHandler;

import java.util.List;

/**
 * Dialog that loads the promise title and text from the server when its view is initialised.
 */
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

	/**
	 * The progress frame is shown while the request runs. Title and content change only when
	 * errorCode is 0, and failures go to ErrorHandler.
	 */
	private void loadPromise() {
		ApiClient.getApi().getPromise()
				.d(e.i.c_2.e())
				.b(new e.d.b_2() {
					@Override
					public void call() {
						mFlProgress.setVisibility(View.VISIBLE);
					}
				})
				.d(new e.d.b_2() {
					@Override
					public void call() {
						AppUtils.hideProgress(mFlProgress);
					}
				})
				.a(e.a.b.a_2.a())
				.b(new e.d.c_2<Promise>() {
					@Override
					public void call(Promise promise) {
						if (promise.errorCode == 0) {
							mTvTitle.setText(promise.rule.title);
							AppUtils.setSpanText(mTvContent, promise.rule.content, buildSpans(promise.rule.key));
						}
					}
				}, new e.d.c_2<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ErrorHandler.handle(throwable, mContext);
					}
				});
	}

	/**
	 * Builds one unit per key, in key order. An empty list yields null, not an empty array, and
	 * that null is what AppUtils.setSpanText receives.
	 */
	private cn.iwgang.simplifyspan.b.f[] buildSpans(List<String> keys) {
		int len = keys.size();
		cn.iwgang.simplifyspan.b.f[] spans = null;
		if (len != 0) {
			spans = new cn.iwgang.simplifyspan.b.f[len];
			for (int i = 0; i < len; i++) {
				spans[i] = new cn.iwgang.simplifyspan.b.f(keys.get(i)).g();
			}
		}
		return spans;
	}

	@OnClick(R.id.promise_tv_cancel)
	public void onClick() {
		dismiss();
	}
}
