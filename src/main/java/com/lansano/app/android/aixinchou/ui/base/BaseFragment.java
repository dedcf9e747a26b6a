/*
 * Base page that inflates getLayoutId(), binds its views, fills mApp and mDataLayer, and then
 * calls initViews before returning the view. The bindings live only as long as the view:
 * onDestroyView unbinds them. Bound fields are therefore null between onDestroyView and the next
 * onCreateView.
 */
package com.lansano.app.android.aixinchou.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.api.ApiService;
import com.lansano.app.android.aixinchou.api.core.StartupInitializer;
import com.trello.rxlifecycle2.components.RxFragment;

/**
 * Inflates the page's layout, binds its views, then calls {@link #initViews()}.
 */
public abstract class BaseFragment extends RxFragment {
    protected AxcApplication mApp;
    protected ApiService mDataLayer;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both shared fields are set here rather than in onAttach, so they stay null until the
        // first onCreateView.
        mApp = AxcApplication.getInstance();
        mDataLayer = StartupInitializer.getApiService();
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound fields are null while the fragment itself may still receive callbacks.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
