/*
 * Connects ProgressUpdateActivity's view fields to the views in its layout and routes taps on the
 * progress and send buttons to the activity's onClick. The constructor needs the inflated layout
 * in source; each lookup throws an exception naming the field if an id is missing or of the wrong
 * type. The listeners debounce repeated taps. unbind clears the fields and removes both listeners
 * once; a second call throws.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.view.AxcGridView;
import com.lansano.app.android.aixinchou.view.AxcListView;

public class ProgressUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already released.
   */
  private ProgressUpdateActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View progressView;
  private View updateView;

  @UiThread
  public ProgressUpdateActivity_ViewBinding(final ProgressUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the exception if the lookup fails.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.progress_update_tv_title, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'mImageView'", ImageView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.progress_update_grid, "field 'mGridView'", AxcGridView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEditText'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'mListView'", AxcListView.class);
    // The progress button is bound only for its click; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.rtv_progress, "method 'onClick'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send button, like the progress button, only forwards its click to onClick.
    view = Utils.findRequiredView(source, R.id.send_update, "method 'onClick'");
    updateView = view;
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
    // Copied first so the fields can be cleared after the shared reference is set to null.
    ProgressUpdateActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
    target.mFlProgress = null;
    target.mGridView = null;
    target.mTvRecord = null;
    target.mEditText = null;
    target.mListView = null;

    // The listeners capture the target, so they are removed before the view references are
    // dropped.
    progressView.setOnClickListener(null);
    progressView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
