/*
 * Connects AddFundraisingActivity's view fields and click handling to the inflated layout, then
 * takes them apart again. The constructor looks up ten views by id into the target's fields.
 * Clicks on the reload and submit buttons both go to the target's single onClick, which must tell
 * them apart by the view it receives. unbind clears the fields and listeners and may run only
 * once.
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
import com.lansano.app.android.aixinchou.view.AxcListView;

public class AddFundraisingActivity_ViewBinding implements Unbinder {
  private AddFundraisingActivity target;

  private View reloadView;
  private View submitView;

  @UiThread
  public AddFundraisingActivity_ViewBinding(final AddFundraisingActivity target, View source) {
    this.target = target;

    View view;
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_needFirst, "field 'mTextView'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvCount'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", AxcListView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edtMoney, "field 'mEdtMoney'", EditText.class);
    target.mEdtMoneyUse = Utils.findRequiredViewAsType(source, R.id.edtMoneyUse, "field 'mEdtMoneyUse'", EditText.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_dayCount, "field 'tvDayCount'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    reloadView = view;
    // DebouncingOnClickListener drops further clicks on this or any other debounced view until a
    // re-enable posted to the main thread has run, so a quick double tap calls onClick once.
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
    AddFundraisingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    this.target = null;

    target.mFlProgress = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mTvCount = null;
    target.mListView = null;
    target.mEdtMoney = null;
    target.mEdtMoneyUse = null;
    target.tvDayCount = null;
    target.mSeekBar = null;
    target.tvDeadline = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop keeping it reachable.
    reloadView.setOnClickListener(null);
    reloadView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
