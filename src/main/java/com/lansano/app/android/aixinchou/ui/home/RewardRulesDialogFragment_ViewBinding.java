/*
 * Binds the tip text view of RewardRulesDialogFragment and routes cancel clicks to its no-argument
 * onClick. unbind clears both and throws if called a second time.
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

public class RewardRulesDialogFragment_ViewBinding<T extends RewardRulesDialogFragment> implements Unbinder {
  protected T target;

  private View viewCancel;

  @UiThread
  public RewardRulesDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.my_reward_rules_tv_tip, "", TextView.class);
    // The cancel view is click-only; it is kept in viewCancel so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.my_reward_rules_tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTip = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
