/*
 * Wires RecommendActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the matching field. It gives four clickable views a debouncing listener that
 * forwards the clicked view to target.onClick, where the id picks the action. unbind reverses both
 * steps and can run only once per instance, because it clears target at the end.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  /**
   * These four click-source references are kept only so unbind can detach their listeners.
   */
  private View viewCount;

  private View viewRewardRules;

  private View viewInvite;

  private View viewQuestion;

  @UiThread
  public RecommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.my_recommend_tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.my_recommend_tv_two, "field 'mTvTwo'", TextView.class);
    // mTvCount is both a bound field and a click source, so it is looked up once as a View, then
    // cast and reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_recommend_tv_count, "field 'mTvCount' and method 'onClick'");
    target.mTvCount = Utils.castView(view, R.id.my_recommend_tv_count, "field 'mTvCount'", TextView.class);
    viewCount = view;
    // The debouncing listener collapses rapid repeat clicks into one call, so a double tap does
    // not launch ViewRewardsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.my_recommend_tv_code, "field 'mTvCode'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.my_recommend_tv_hint, "field 'mTvHint'", TextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    // The reward-rules, invite and question views are click-only and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.my_recommend_tv_reward_rules, "method 'onClick'");
    viewRewardRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_recommend_rtv_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_recommend_iv_question, "method 'onClick'");
    viewQuestion = view;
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
    T target = this.target;
    // Because target is nulled on the last line, a second unbind reaches this check and throws
    // instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvCount = null;
    target.mTvCode = null;
    target.mTvHint = null;
    target.mFlProgress = null;

    // Removing the listeners drops the views' references to the target, which the anonymous
    // listeners captured.
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewRewardRules.setOnClickListener(null);
    viewRewardRules = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;

    this.target = null;
  }
}
