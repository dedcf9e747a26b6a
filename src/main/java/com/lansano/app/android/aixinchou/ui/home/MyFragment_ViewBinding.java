package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

/**
 * Binds a MyFragment: it sets the name text field and hooks the six entries to onClick through
 * debouncing listeners. Each entry view is kept in its own field so unbind can remove its
 * listener. Every view is looked up as required, so a layout missing any of these ids fails at
 * bind time, and the lookup's description names the field or method that needed it.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View helpView;
  private View followView;
  private View projectsView;
  private View balanceView;
  private View accountBindView;
  private View inviteView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Bound first, as a typed field. It is the only view the fragment reads directly; the others
    // only forward clicks.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.my_tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_tv_help, "method 'onClick'");
    // Each entry gets its own listener instance, and all of them call the same onClick, which
    // tells them apart by view id.
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv_follow, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv_projects, "method 'onClick'");
    projectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv_balance, "method 'onClick'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv_account_bind, "method 'onClick'");
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv_invite, "method 'onClick'");
    inviteView = view;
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
    // The target is copied to a local before nulling this.target, so its fields can still be
    // cleared below.
    MyFragment target = this.target;
    // Guards against a second call; by then every field here is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This null is why MyFragment.showSession checks mTvName before use.
    target.mTvName = null;

    // Each entry has its listener removed and its reference dropped, in the same order as in the
    // constructor.
    helpView.setOnClickListener(null);
    helpView = null;
    followView.setOnClickListener(null);
    followView = null;
    projectsView.setOnClickListener(null);
    projectsView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    accountBindView.setOnClickListener(null);
    accountBindView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
