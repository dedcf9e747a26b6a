/*
 * Fills the nine view fields of SendSuccessActivity from the inflated layout and routes clicks on
 * the done button and the help entry to its onClick(View). Those two views have no field on the
 * target, so the binding holds them itself to remove the listeners in unbind. Call unbind once:
 * target is null after it, and a second call throws.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class SendSuccessActivity_ViewBinding<T extends SendSuccessActivity> implements Unbinder {
    protected T target;

    private View doneView;
    private View cheatsView;

    @UiThread
    public SendSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.send_success_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.send_success_rtv_type, "field 'mTvType'", RoundTextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.send_success_sv, "field 'mScrollView'", ScrollView.class);
        target.mTvForward = Utils.findRequiredViewAsType(source, R.id.send_success_tv_forward, "field 'mTvForward'", TextView.class);
        target.mTvForwardTitle = Utils.findRequiredViewAsType(source, R.id.send_success_rtv_forward, "field 'mTvForwardTitle'", TextView.class);
        target.mTvAuth = Utils.findRequiredViewAsType(source, R.id.send_success_tv_auth, "field 'mTvAuth'", TextView.class);
        target.mTvAuthTitle = Utils.findRequiredViewAsType(source, R.id.send_success_rtv_auth, "field 'mTvAuthTitle'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.send_success_tv_hint, "field 'mTvHint'", TextView.class);
        target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);

        View view;
        // Looked up untyped because only a click handler is bound; the description names the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.send_success_rtv, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets onClick switch on its id. The debouncing listener drops a second
                // tap that comes before the main thread runs again, so a double tap cannot open
                // the detail screen twice.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_success_rfl_cheats, "method 'onClick'");
        cheatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, which this rejects.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvType = null;
        target.mScrollView = null;
        target.mTvForward = null;
        target.mTvForwardTitle = null;
        target.mTvAuth = null;
        target.mTvAuthTitle = null;
        target.mTvHint = null;
        target.mFlProgress = null;

        // The anonymous listeners capture target, so they are removed to stop the views from
        // keeping the activity reachable.
        doneView.setOnClickListener(null);
        doneView = null;
        cheatsView.setOnClickListener(null);
        cheatsView = null;

        this.target = null;
    }
}
