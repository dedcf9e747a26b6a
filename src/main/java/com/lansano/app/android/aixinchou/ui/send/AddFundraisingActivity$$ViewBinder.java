/*
 * Supplies view binding for AddFundraisingActivity: bind passes the target, finder and source to a
 * new ActivityUnbinder and returns it.
 */
package com.lansano.app.android.aixinchou.ui.send;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AddFundraisingActivity$$ViewBinder<T extends AddFundraisingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
