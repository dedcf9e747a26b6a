/*
 * Binds an AxcWebViewActivity's web view and progress bar from its layout, and clears them again.
 * The constructor looks up both required views in source and writes them into the target's fields.
 * unbind() nulls those fields and forgets the target, so it can run only once.
 */
package com.lansano.app.android.aixinchou.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class AxcWebViewActivity_ViewBinding implements Unbinder {
  private AxcWebViewActivity target;

  @UiThread
  public AxcWebViewActivity_ViewBinding(AxcWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.axc_web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.axc_web_view_pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AxcWebViewActivity target = this.target;
    // A second unbind() call finds target already null and throws. Nulling this.target before
    // clearing the fields makes any repeated call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
