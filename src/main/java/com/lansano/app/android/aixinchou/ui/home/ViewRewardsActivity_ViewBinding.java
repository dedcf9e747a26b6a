/*
 * Connects ViewRewardsActivity's view fields to the views under a given root by id and clears them
 * again on unbind. The constructor fills every field at once, and unbind may run only once per
 * binding.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class ViewRewardsActivity_ViewBinding<T extends ViewRewardsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewRewardsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the string names
    // the field in that error.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.my_view_rewards_tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.my_view_rewards_rtv_receive, "field 'mTvReceive'", RoundTextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.my_view_rewards_tv_tip, "", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.axc_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.axc_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Dropping the view references lets the activity's views be released after unbinding.
    target.mTvMoney = null;
    target.mTvReceive = null;
    target.mTvTip = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
