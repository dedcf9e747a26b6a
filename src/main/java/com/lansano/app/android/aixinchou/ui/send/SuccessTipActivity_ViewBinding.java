/*
 * Binds the six view fields of SuccessTipActivity and sends clicks on the action button to its
 * no-argument onClick. The action view is also kept in this binding so that unbind can detach its
 * listener after nulling the fields. unbind may run only once.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class SuccessTipActivity_ViewBinding<T extends SuccessTipActivity> implements Unbinder {
    protected T target;

    private View actionView;

    @UiThread
    public SuccessTipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.success_tip_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.success_tip_tv_msg, "field 'mTvMsg'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.success_tip_tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.success_tip_tv_tip, "field 'mTvTip'", TextView.class);

        // One lookup serves both the mRtvAction field and the click listener, and castView throws
        // if the view is not a RoundTextView.
        View view = Utils.findRequiredView(source, R.id.success_tip_rtv, "field 'mRtvAction' and method 'onClick'");
        target.mRtvAction = Utils.castView(view, R.id.success_tip_rtv, "field 'mRtvAction'", RoundTextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed because SuccessTipActivity.onClick takes no arguments. The
                // debouncing listener ignores a repeat tap before the main thread runs again, so a
                // double tap does not run onClick twice.
                target.onClick();
            }
        });
        target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvMsg = null;
        target.mTvContent = null;
        target.mTvTip = null;
        target.mRtvAction = null;
        target.mFlProgress = null;

        // The listener captures target, so it is removed to stop the view from holding the
        // activity after unbind.
        actionView.setOnClickListener(null);
        actionView = null;

        this.target = null;
    }
}
