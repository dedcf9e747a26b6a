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

  private View[] clickViews;

  @UiThread
  public IllProjectDetailActivity_ViewBinding(final IllProjectDetailActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.axc_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.axc_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.send_project_detail_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.mFlManage = Utils.findRequiredViewAsType(source, R.id.send_project_detail_fl_manage, "field 'mFlManage'", FrameLayout.class);
    target.mLlAction = Utils.findRequiredViewAsType(source, R.id.send_project_detail_ll_action, "field 'mLlAction'", LinearLayout.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_edt_reply, "field 'mEdtReply'", EditText.class);
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.send_project_detail_fl_forward, "method 'onClick'"),
        target.mFlManage,
        Utils.findRequiredView(source, R.id.send_project_detail_tv_send, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_project_detail_tv_service, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    IllProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFrameLayout = null;
    target.mFlManage = null;
    target.mLlAction = null;
    target.mLlReply = null;
    target.mEdtReply = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
