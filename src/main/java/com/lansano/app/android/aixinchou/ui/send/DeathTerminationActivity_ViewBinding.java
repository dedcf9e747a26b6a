/*
 * Connects the activity's seven view fields to their layout views by id and routes taps on the
 * submit view to onClick through a debouncing listener; unbind undoes all of it.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.R;

public class DeathTerminationActivity_ViewBinding<T extends DeathTerminationActivity> implements Unbinder {
    /**
     * Set while bound; unbind clears it, so a second unbind throws.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View submitView;

    @UiThread
    public DeathTerminationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or its view has
        // another type.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.project_iv_icon, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.project_tv_name, "field 'mTextView'", TextView.class);
        target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.send_death_termination_rb, "field 'mRadioButton'", RadioButton.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.send_death_termination_edt, "field 'mEditText'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_image_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.send_death_termination_tv_hint, "field 'mTvHint'", TextView.class);
        target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.send_death_termination_rtv_submit, "method 'onClick'");
        submitView = view;
        // The debouncing listener ignores further taps until the main thread runs the re-enable
        // step it posts, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;
        target.mTextView = null;
        target.mRadioButton = null;
        target.mEditText = null;
        target.mRecyclerView = null;
        target.mTvHint = null;
        target.mFlProgress = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
