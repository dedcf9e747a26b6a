/*
 * Connects SupportRecordActivity's four bound fields and its send-button handler to views in the
 * inflated layout, and clears them in unbind. The send view is kept in view2131231741 only so
 * unbind can remove its listener. A second unbind throws IllegalStateException.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class SupportRecordActivity_ViewBinding implements Unbinder {
  private SupportRecordActivity target;

  private View view2131231741;

  @UiThread
  public SupportRecordActivity_ViewBinding(SupportRecordActivity target) {
    // Using the decor view as the source means lookups cover the whole window, so binding must
    // come after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportRecordActivity_ViewBinding(final SupportRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is absent or the view has another type, so the layout and
    // these fields must stay in step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.axc_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.axc_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.send_project_detail_edt_reply, "field 'mEdtReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_project_detail_tv_send, "method 'onClick'");
    view2131231741 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on send normally reaches
    // onClick once.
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
    SupportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind call into the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlReply = null;
    target.mEdtReply = null;

    view2131231741.setOnClickListener(null);
    view2131231741 = null;
  }
}
