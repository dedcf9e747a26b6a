/*
 * Connects IllProjectDetailActivity to its layout. Seven views are looked up and stored in the
 * activity's fields, and four views get click listeners that all call the activity's onClick. The
 * forward, send and service views are held only here, so onClick must recognize them by the view
 * passed in. unbind may run once; it clears the fields and removes the listeners so the views no
 * longer refer to the activity.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class IllProjectDetailActivity_ViewBinding implements Unbinder {
  private IllProjectDetailActivity target;

  private View forwardView;
  private View manageView;
  private View sendView;
  private View serviceView;

  @UiThread
  public IllProjectDetailActivity_ViewBinding(final IllProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.axc_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.axc_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.send_project_detail_fl, "field 'mFrameLayout'", FrameLayout.class);
    // send_project_detail_fl_manage is both stored as mFlManage and bound for clicks below;
    // mFlManage and manageView refer to the same view.
    target.mFlManage = Utils.findRequiredViewAsType(source, R.id.send_project_detail_fl_manage, "field 'mFlManage'", FrameLayout.class);
    target.mLlAction = Utils.findRequiredViewAsType(source, R.id.send_project_detail_ll_action, "field 'mLlAction'", LinearLayout.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_edt_reply, "field 'mEdtReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_project_detail_fl_forward, "method 'onClick'");
    forwardView = view;
    // The debounced listener ignores a click that follows another within the same frame, including
    // one on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_project_detail_fl_manage, "method 'onClick'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_project_detail_tv_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_project_detail_tv_service, "method 'onClick'");
    serviceView = view;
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
    IllProjectDetailActivity target = this.target;
    // A second call throws because the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFrameLayout = null;
    target.mFlManage = null;
    target.mLlAction = null;
    target.mLlReply = null;
    target.mEdtReply = null;

    // Listeners capture target, so removing them lets the activity be released even if the views
    // outlive it.
    forwardView.setOnClickListener(null);
    forwardView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
