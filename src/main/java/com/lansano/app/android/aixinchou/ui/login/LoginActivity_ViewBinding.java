/*
 * Binds a LoginActivity: it sets the progress layout field and routes the three platform buttons
 * (Weixin, QQ and Weibo) to its single onClick through debouncing listeners. The three buttons are
 * kept in fields so unbind can detach them. BaseActivity calls unbind from onDestroy, after which
 * the progress field is null.
 */
package com.lansano.app.android.aixinchou.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wxView;
  private View qqView;
  private View wbView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Bound before the buttons so the progress layout exists before any click can start a login.
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.login_tv_wx, "method 'onClick'");
    wxView = view;
    // Debouncing drops a quick second tap, which would otherwise start a second authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_wb, "method 'onClick'");
    wbView = view;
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
    // The target is kept in a local so mFlProgress can be cleared after the reference is dropped.
    // A second call throws at the check below.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A login response that arrives after this point would find mFlProgress null.
    // bindUntilEvent(DESTROY) in LoginActivity disposes such requests first.
    target.mFlProgress = null;

    // Listeners are removed so the buttons no longer reference the destroyed activity.
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wbView.setOnClickListener(null);
    wbView = null;
  }
}
