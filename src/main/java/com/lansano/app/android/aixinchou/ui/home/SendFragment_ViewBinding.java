/*
 * Wires SendFragment to its layout. The constructor finds each required view by id and assigns it
 * to the matching field. It attaches debouncing listeners to the cheats text and the start button,
 * and both listeners forward the clicked view to target.onClick. unbind nulls every field,
 * detaches both listeners and clears target, so it can run only once.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class SendFragment_ViewBinding<T extends SendFragment> implements Unbinder {
  protected T target;

  /**
   * These two click-source references are kept only so unbind can detach their listeners.
   */
  private View viewCheats;

  private View viewStart;

  @UiThread
  public SendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.send_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSpecialAccount = Utils.findRequiredViewAsType(source, R.id.send_tv_special_account, "field 'mTvSpecialAccount'", TextView.class);
    target.mTvSpecialAccountMsg = Utils.findRequiredViewAsType(source, R.id.send_tv_special_account_msg, "field 'mTvSpecialAccountMsg'", TextView.class);
    target.mTvHighQuota = Utils.findRequiredViewAsType(source, R.id.send_tv_high_quota, "field 'mTvHighQuota'", TextView.class);
    target.mTvHighQuotaMsg = Utils.findRequiredViewAsType(source, R.id.send_tv_high_quota_msg, "field 'mTvHighQuotaMsg'", TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.send_tv_service, "field 'mTvService'", TextView.class);
    target.mTvServiceMsg = Utils.findRequiredViewAsType(source, R.id.send_tv_service_msg, "field 'mTvServiceMsg'", TextView.class);
    // mTvCheats is both a field and a click source, so it is found once as a View and then cast,
    // sharing that instance with the listener.
    view = Utils.findRequiredView(source, R.id.send_tv_cheats, "field 'mTvCheats' and method 'onClick'");
    target.mTvCheats = Utils.castView(view, R.id.send_tv_cheats, "field 'mTvCheats'", TextView.class);
    viewCheats = view;
    // Debouncing collapses rapid repeat taps into one call, so the web page is not opened twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.send_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.send_tv_tip, "", TextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    // The start button is click-only and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.send_rtv_start, "method 'onClick'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvSpecialAccount = null;
    target.mTvSpecialAccountMsg = null;
    target.mTvHighQuota = null;
    target.mTvHighQuotaMsg = null;
    target.mTvService = null;
    target.mTvServiceMsg = null;
    target.mTvCheats = null;
    target.mTvPhone = null;
    target.mTvTip = null;
    target.mFlProgress = null;

    // Detaching the listeners drops the views' references to the fragment that the anonymous
    // listeners captured.
    viewCheats.setOnClickListener(null);
    viewCheats = null;
    viewStart.setOnClickListener(null);
    viewStart = null;

    this.target = null;
  }
}
