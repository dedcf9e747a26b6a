/*
 * Binds the dialog's tip TextView and routes clicks on the cancel view to the fragment's onClick;
 * unbind clears the field, removes the listener and can succeed only once.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class ReceiveSuccessDialogFragment_ViewBinding<T extends ReceiveSuccessDialogFragment>
		implements Unbinder {
	protected T target;

	/**
	 * Held so that unbind can detach the listener from the same view.
	 */
	private View cancelView;

	@UiThread
	public ReceiveSuccessDialogFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mTvTip = Utils.findRequiredViewAsType(source,
				R.id.my_reward_success_tv_tip, "field 'mTvTip'",
				TextView.class);
		view = Utils.findRequiredView(source,
				R.id.my_reward_success_tv_cancel, "method 'onClick'");
		cancelView = view;
		// DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
		// thread, so a fast double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		// A second unbind finds target null and throws IllegalStateException.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvTip = null;

		cancelView.setOnClickListener(null);
		cancelView = null;

		this.target = null;
	}
}
