/*
 * Connects the content text, progress frame and cancel button of an InitiatedKnowDialogFragment
 * layout to the fragment. The constructor fills the two fields and routes cancel clicks to
 * target.onClick(). unbind reverses both and may be called only once.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class InitiatedKnowDialogFragment_ViewBinding<T extends InitiatedKnowDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cancel listener, because the fragment holds no field for that
   * view.
   */
  private View viewCancel;

  @UiThread
  public InitiatedKnowDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.initiated_know_tv_content, "field 'mTvContent'", TextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.initiated_know_tv_cancel, "method 'onClick'");
    viewCancel = view;
    // Debounced so that a rapid second tap does not reach onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared viewCancel.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mFlProgress = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
