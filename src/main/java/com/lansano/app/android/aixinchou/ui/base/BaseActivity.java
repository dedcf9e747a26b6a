/*
 * Base screen that runs a fixed start-up sequence and then hands control to the subclass. onCreate
 * sets the layout named by getLayoutId(), binds the views, and fills the shared fields mApp,
 * mDataLayer and rxBus. Only then does it call onCreated. onDestroy releases the view bindings and
 * the swipe-back helper before the platform teardown.
 */
package com.lansano.app.android.aixinchou.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.api.ApiService;
import com.lansano.app.android.aixinchou.api.core.StartupInitializer;
import com.lansano.app.android.aixinchou.util.RxBus;
import com.trello.rxlifecycle2.components.RxActivity;

/**
 * Sets the screen's layout, binds its views, then calls {@link #onCreated(Bundle)}.
 */
public abstract class BaseActivity extends RxActivity {
    protected AxcApplication mApp;
    protected ApiService mDataLayer;
    protected RxBus rxBus;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        // The layout must be in place before ButterKnife.bind, because binding looks up the
        // subclass's views inside the content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mApp = (AxcApplication) getApplication();
        mDataLayer = StartupInitializer.getApiService();
        rxBus = RxBus.get();
        // Called last so the subclass sees bound views and filled shared fields.
        onCreated(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields, so subclass code that runs after onDestroy must
        // not rely on them.
        unbinder.unbind();
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void onCreated(Bundle savedInstanceState);
}
