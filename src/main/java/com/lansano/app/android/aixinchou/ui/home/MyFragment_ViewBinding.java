package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View[] clickViews;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.my_tv_name, "field 'mTvName'", TextView.class);
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.my_tv_help, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.my_tv_follow, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.my_tv_projects, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.my_tv_balance, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.my_tv_account_bind, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.my_tv_invite, "method 'onClick'")};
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
