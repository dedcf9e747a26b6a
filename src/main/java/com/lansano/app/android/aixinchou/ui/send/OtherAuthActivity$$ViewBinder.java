/*
 * Butter Knife view binder for the auth screen: binding builds and returns an AuthActivityUnbinder
 * from the target, finder and source.
 */
package com.lansano.app.android.aixinchou.ui.send;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OtherAuthActivity$$ViewBinder<T extends OtherAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AuthActivityUnbinder<>(target, finder, source);
  }
}
