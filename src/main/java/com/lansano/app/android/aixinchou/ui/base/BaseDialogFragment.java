/*
 * Base dialog that finds the data layer when attached and builds its view from getLayoutId(). It
 * binds that view and calls initView, and it sizes its window on each start. mContext and
 * mDataLayer are set in onAttach, which runs before onCreateView, so initView can use them. The
 * bindings are released in onDestroyView.
 */
package com.lansano.app.android.aixinchou.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansano.app.android.aixinchou.api.ApiService;
import com.lansano.app.android.aixinchou.api.core.StartupInitializer;
import com.trello.rxlifecycle2.components.RxDialogFragment;

/**
 * Inflates the dialog's layout, binds its views, then calls {@link #initView(Bundle)}.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {
    protected Context mContext;
    protected ApiService mDataLayer;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mDataLayer = StartupInitializer.getApiService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the dialog fragment attaches it
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so @BindView fields are already set.
        initView(savedInstanceState);
        return view;
    }

    /**
     * Dialogs take four fifths of the screen's width.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 4 / 5 = 864 pixels. The height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, and a later onCreateView binds them again.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);
}
