/*
 * Binds ReceiveAwardActivity's seven view fields to views found under a given root view, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which throws
 * with the quoted field name if the view is missing or of another type. unbind nulls the same
 * fields and can succeed only once per binding.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class ReceiveAwardActivity_ViewBinding<T extends ReceiveAwardActivity> implements Unbinder {

  protected T target;

  @UiThread
  public ReceiveAwardActivity_ViewBinding(T target, View view) {
    // target is kept so that unbind can later clear the same fields.
    this.target = target;
    target.mTvMoney = Utils.findRequiredViewAsType(view, R.id.my_receive_award_tv_money, "field 'mTvMoney'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(view, R.id.my_receive_award_edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(view, R.id.my_receive_award_edt_code, "field 'mEdtCode'", EditText.class);
    target.mTvSecond = Utils.findRequiredViewAsType(view, R.id.my_receive_award_tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(view, R.id.my_receive_award_tv_tip, "field 'mTvTip'", TextView.class);
    target.mRtvReceive = Utils.findRequiredViewAsType(view, R.id.my_receive_award_rtv_receive, "field 'mRtvReceive'", RoundTextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(view, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
  }

  /**
   * The target reference doubles as a once-only guard: a second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvSecond = null;
    target.mTvTip = null;
    target.mRtvReceive = null;
    target.mFlProgress = null;

    this.target = null;
  }
}
