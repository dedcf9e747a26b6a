/*
 * Connects the views of an EditProjectActivity layout to the activity's fields and click handler,
 * and later undoes that. The constructor looks up each view under the given root, casts it, and
 * stores it in the target. It also attaches listeners to three views, and all three forward to
 * target.onClick(View). unbind then nulls the same fields and detaches those listeners. The
 * constructor must have run before unbind, and unbind may run only once per instance.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class EditProjectActivity_ViewBinding<T extends EditProjectActivity> implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; a null value marks this binding as already
	 * released.
	 */
	protected T target;

	/**
	 * Views that carry a listener are kept here so unbind can detach it. The target has no field
	 * for the money-goes view, so viewMoneyGoes is the only reference to it.
	 */
	private View viewContent;
	private View viewMoneyGoes;
	private View viewNext;

	@UiThread
	public EditProjectActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Every lookup is required: a missing id or a view of the wrong type throws at bind time
		// instead of leaving a null field on the target.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.send_nav_title, "field 'tvTitle'", TextView.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.send_tv_hint, "field 'tvHint'", TextView.class);
		target.edtMoney = Utils.findRequiredViewAsType(source, R.id.send_edt_money, "field 'edtMoney'", EditText.class);
		target.edtTitle = Utils.findRequiredViewAsType(source, R.id.send_edt_title, "field 'edtTitle'", EditText.class);
		// This view is looked up once and used both as a field and as a click source. The
		// description string names both uses, so a failed lookup reports each of them.
		view = Utils.findRequiredView(source, R.id.send_tv_content, "field 'mTvContent' and method 'onClick'");
		target.mTvContent = Utils.castView(view, R.id.send_tv_content, "field 'mTvContent'", TextView.class);
		viewContent = view;
		// The debouncing listener suppresses a second tap that arrives before the first has been
		// handled. The view itself is passed on, so the shared onClick can tell content, next and
		// money-goes apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_rv, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvDrugHint = Utils.findRequiredViewAsType(source, R.id.send_tv_drug_hint, "field 'mTvDrugHint'", TextView.class);

		target.tvPhotoHint = Utils.findRequiredViewAsType(source, R.id.send_tv_photo_hint, "field 'tvPhotoHint'", TextView.class);
		target.tvProvision = Utils.findRequiredViewAsType(source, R.id.send_tv_provision, "field 'tvProvision'", TextView.class);
		target.cbProvision = Utils.findRequiredViewAsType(source, R.id.send_cb_provision, "field 'cbProvision'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.send_rtv_next, "field 'rtvNext' and method 'onClick'");
		target.rtvNext = Utils.castView(view, R.id.send_rtv_next, "field 'rtvNext'", RoundTextView.class);
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mTvPromise = Utils.findRequiredViewAsType(source, R.id.send_tv_promise, "field 'mTvPromise'", TextView.class);
		target.mTvTip = Utils.findRequiredViewAsType(source, R.id.send_tv_tip, "field 'mTvTip'", TextView.class);
		target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);

		// This view gets only a listener and no field; the target never holds it.
		view = Utils.findRequiredView(source, R.id.send_tv_money_goes, "method 'onClick'");
		viewMoneyGoes = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		EditProjectActivity target = this.target;
		// A second unbind fails here rather than dereferencing the listener views that the first
		// call already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvHint = null;
		target.edtMoney = null;
		target.edtTitle = null;
		target.mTvContent = null;
		target.mRecyclerView = null;
		target.mTvDrugHint = null;
		target.tvPhotoHint = null;
		target.tvProvision = null;
		target.cbProvision = null;
		target.rtvNext = null;
		target.mTvPromise = null;
		target.mTvTip = null;
		target.mFlProgress = null;

		// Detaching drops the anonymous listeners, which capture the target, so these views no
		// longer keep the activity reachable.
		viewContent.setOnClickListener(null);
		viewContent = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
		viewMoneyGoes.setOnClickListener(null);
		viewMoneyGoes = null;

		this.target = null;
	}
}
