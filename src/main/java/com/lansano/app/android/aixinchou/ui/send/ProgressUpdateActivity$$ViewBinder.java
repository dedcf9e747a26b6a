/*
 * Butter Knife view binder for the progress screen: binding builds and returns a
 * ProgressActivityUnbinder from the target, finder and source.
 */
package com.lansano.app.android.aixinchou.ui.send;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProgressUpdateActivity$$ViewBinder<T extends ProgressUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ProgressActivityUnbinder<>(target, finder, source);
  }
}
