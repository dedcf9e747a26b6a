/*
 * Butter Knife binder for ChangeTimeActivity: bind passes target, finder and source to a new
 * ChangeTimeActivityUnbinder and returns it.
 */
package com.lansano.app.android.aixinchou.ui.send;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChangeTimeActivity$$ViewBinder<T extends ChangeTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChangeTimeActivityUnbinder<>(target, finder, source);
  }
}
