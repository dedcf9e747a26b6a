/*
 * Binds DownLineActivity's title and tip views by id and resolves its green colour from resources.
 * unbind clears the view fields and may run only once.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class DownLineActivity_ViewBinding<T extends DownLineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownLineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.down_line_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.msg_down_line_tv, "", TextView.class);
    // The colour is resolved against the source view's theme, once, at bind time.
    Context context = source.getContext();
    target.color = Utils.getColor(context.getResources(), context.getTheme(), R.color.green);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Only the view fields are cleared; the int colour needs no release.
    target.mTvTitle = null;
    target.mTvTip = null;

    this.target = null;
  }
}
