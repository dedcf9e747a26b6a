/*
 * Connects ChangeTimeActivity to its layout. Nine views found by snake-case ids are stored in the
 * activity's fields, and the back and submit buttons get click listeners that both call the
 * activity's onClick. unbind, called once after the constructor, clears the fields and removes the
 * two listeners.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class ChangeTimeActivity_ViewBinding implements Unbinder {
  private ChangeTimeActivity target;

  private View backView;
  private View submitView;

  @UiThread
  public ChangeTimeActivity_ViewBinding(final ChangeTimeActivity target, View source) {
    this.target = target;

    View view;
    // Field names do not follow the ids: for example tv_projectDuration fills mTextView and
    // imageview fills mImageView, so renaming an id means editing the matching line here.
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_projectDuration, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_donateMoney, "field 'mEdtMoney'", EditText.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'mEdtReason'", EditText.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_dayCount, "field 'tvDayCount'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    // btn_back and btn_submit are kept only here, not as activity fields, so onClick must identify
    // them from the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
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
    ChangeTimeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlProgress = null;
    target.mTvMoney = null;
    target.mTextView = null;
    target.mImageView = null;
    target.mEdtMoney = null;
    target.mEdtReason = null;
    target.mSeekBar = null;
    target.tvDayCount = null;
    target.tvDeadline = null;

    // Removing the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
