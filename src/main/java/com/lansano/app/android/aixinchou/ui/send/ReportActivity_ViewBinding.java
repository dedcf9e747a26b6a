/*
 * Routes clicks on the send_report_rtv view of a ReportActivity to its onClick method, and removes
 * that routing in unbind. No fields of the target are set.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * The only view this binding touches, kept so unbind can detach its listener.
   */
  private View viewReport;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id throws here.
    view = Utils.findRequiredView(source, R.id.send_report_rtv, "method 'onClick'");
    viewReport = view;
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
    // A second unbind throws here instead of touching the already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewReport.setOnClickListener(null);
    viewReport = null;

    this.target = null;
  }
}
