/*
 * Wires GreenChannelPreviewActivity's annotated fields and its click handler to views found in the
 * inflated layout, and undoes this in unbind. Both click targets route to the same onClick through
 * debouncing listeners. The two view fields keep those views only so unbind can detach the
 * listeners. Calling unbind a second time throws.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class GreenChannelPreviewActivity_ViewBinding implements Unbinder {
  private GreenChannelPreviewActivity target;

  private View view2131230950;

  private View view2131230955;

  @UiThread
  public GreenChannelPreviewActivity_ViewBinding(GreenChannelPreviewActivity target) {
    // This constructor searches the whole window's decor view, so the layout must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenChannelPreviewActivity_ViewBinding(final GreenChannelPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops these ids fails at binding rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.green_channel_preview_tv_title_content, "field 'mTvTitle'", RoundTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.green_channel_preview_tv_content_detail, "field 'mTvContent'", RoundTextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.green_channel_preview_tv_forward, "method 'onClick'");
    view2131230950 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on forward or
    // view-project normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.green_channel_preview_tv_view_project, "method 'onClick'");
    view2131230955 = view;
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
    GreenChannelPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mFlProgress = null;

    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
