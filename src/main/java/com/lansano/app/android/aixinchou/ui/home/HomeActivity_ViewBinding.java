/*
 * Fills HomeActivity's pager and navigation fields from the window's decor view, or from a given
 * root view. Each lookup is required and fails if the view is missing or of another type.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.view.NoScrollViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.mPageNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mPageNavigationView'", PageNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first. The fields are then nulled,
    // and the activity's null checks on mViewPager depend on that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageNavigationView = null;
  }
}
