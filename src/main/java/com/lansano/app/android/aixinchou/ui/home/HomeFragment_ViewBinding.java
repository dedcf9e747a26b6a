/*
 * Fills HomeFragment's swipe-refresh and progress fields from the fragment's view. It also wires
 * the help view's click to onClick through ButterKnife's debouncing listener, so rapid repeat
 * clicks are dropped.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View helpView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.axc_web_view_pb, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.home_tv_help, "method 'onClick'");
    // helpView is kept only so unbind can remove the listener.
    helpView = view;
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
    HomeFragment target = this.target;
    // Unbinding twice throws. The fields are nulled, and the fragment's web callbacks check for
    // that before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
