/*
 * Binds HelpMeConfirmActivity's single list view. The constructor requires a
 * FamiliarRefreshRecyclerView at R.id.cl_list and stores it in mCvRefreshListRecyclerView, and
 * unbind, allowed once, sets that field back to null.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.lansano.app.android.aixinchou.R;

public class HelpMeConfirmActivity_ViewBinding implements Unbinder {
  private HelpMeConfirmActivity target;

  @UiThread
  public HelpMeConfirmActivity_ViewBinding(HelpMeConfirmActivity target, View source) {
    this.target = target;

    target.mCvRefreshListRecyclerView = Utils.findRequiredViewAsType(source, R.id.cl_list, "field 'mCvRefreshListRecyclerView'", FamiliarRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpMeConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No click listeners were set, so clearing the field is all unbind has to undo.
    this.target = null;

    target.mCvRefreshListRecyclerView = null;
  }
}
