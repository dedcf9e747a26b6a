/*
 * Binds AuthDialogFragment's content text view and sends clicks on the cancel and now-see views to
 * its single onClick, which tells them apart by the view passed in. unbind clears the field and
 * listeners; calling it a second time throws.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class AuthDialogFragment_ViewBinding implements Unbinder {
  private AuthDialogFragment target;

  private View cancelView;
  private View nowSeeView;

  @UiThread
  public AuthDialogFragment_ViewBinding(final AuthDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing tv_content id throws IllegalStateException here.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // Debounced, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now_see, "method 'onClick'");
    nowSeeView = view;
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
    AuthDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    // Removing the listeners means the views no longer refer to the fragment after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    nowSeeView.setOnClickListener(null);
    nowSeeView = null;
  }
}
