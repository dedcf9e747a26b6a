/*
 * Binds an UpgradeDialogFragment: it sets the remark text field and routes both the update and
 * cancel buttons to its single onClick through debouncing listeners. Both buttons are kept in
 * fields so unbind can detach them. unbind clears the field and listeners, throws if called twice,
 * and is run by BaseDialogFragment from onDestroyView.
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

public class UpgradeDialogFragment_ViewBinding implements Unbinder {
  private UpgradeDialogFragment target;

  private View updateView;
  private View cancelView;

  @UiThread
  public UpgradeDialogFragment_ViewBinding(final UpgradeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The remark view must exist and be a TextView; otherwise binding throws before any listener
    // is set.
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.upgrade_tv_remark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_tv_update, "method 'onClick'");
    updateView = view;
    // Debouncing means a quick second tap is dropped, so the store page is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing mTvRemark after this.target is
    // nulled.
    UpgradeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRemark = null;

    // Dropping the listeners removes the views' references to the dialog fragment.
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
