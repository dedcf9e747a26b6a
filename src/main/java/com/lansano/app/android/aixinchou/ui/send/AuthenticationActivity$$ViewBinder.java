/*
 * Binding hook for AuthenticationActivity: bind hands the target, finder and source to a new
 * ActivityUnbinder and returns it.
 */
package com.lansano.app.android.aixinchou.ui.send;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }
}
