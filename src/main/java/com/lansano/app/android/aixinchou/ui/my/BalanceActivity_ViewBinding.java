/*
 * Binds BalanceActivity's recycler view, refresh layout and withdraw button, and routes debounced
 * withdraw clicks to its onClick; unbind releases them again. The lookups are required, so a
 * missing view throws.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  private View withdrawView;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.axc_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.axc_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the mTvWithdraw field and the click listener, and the cast checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.my_balance_tv_withdraw, "field 'mTvWithdraw' and method 'onClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.my_balance_tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    withdrawView = view;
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
    BalanceActivity target = this.target;
    // Throws on a second unbind because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvWithdraw = null;

    // Removing the listener first stops later clicks from reaching the released activity.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
