/*
 * Binds WithdrawSuccessActivity's message view and wires its confirm button to onClick. unbind
 * clears the field, detaches the listener and may run only once.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class WithdrawSuccessActivity_ViewBinding<T extends WithdrawSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View clickView;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.my_withdraw_success_tv, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_withdraw_success_rtv, "method 'onClick'");
    clickView = view;
    // A debouncing listener ignores rapid repeat taps, so onClick does not fire twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTextView = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
