/*
 * Wires the two message entries of a MessageFragment to its onClick through debouncing listeners,
 * and detaches them on unbind. The found views are kept in fields so unbind can remove their
 * listeners later.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View systemView;
  private View projectView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_tv_system, "method 'onClick'");
    systemView = view;
    // The debouncing listener ignores a click that comes right after another, which keeps a double
    // tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tv_project, "method 'onClick'");
    projectView = view;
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
    // The fragment has no bound fields to clear, so only the binding's own target reference is
    // dropped. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the fragment held by the views.
    systemView.setOnClickListener(null);
    systemView = null;
    projectView.setOnClickListener(null);
    projectView = null;
  }
}
