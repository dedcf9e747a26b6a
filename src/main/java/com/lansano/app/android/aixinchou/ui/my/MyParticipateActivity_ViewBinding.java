/*
 * Connects MyParticipateActivity's annotated fields to views found under a root view and sends
 * clicks on the three tab buttons to its onClick. The constructor looks up each required view,
 * casts it to its field's type and keeps the clickable views so unbind can detach their listeners.
 * unbind clears every field and listener and works once; a second call throws.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class MyParticipateActivity_ViewBinding implements Unbinder {
    private MyParticipateActivity target;

    /**
     * Kept here so unbind can remove the click listeners after the activity's fields are nulled.
     */
    private View allView;
    private View fundraisingView;
    private View overView;

    @UiThread
    public MyParticipateActivity_ViewBinding(MyParticipateActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyParticipateActivity_ViewBinding(final MyParticipateActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.my_participate_tv_title, "field 'tvTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_participate_view_pager, "field 'mViewPager'", ViewPager.class);

        View view_all = Utils.findRequiredView(source, R.id.my_participate_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view_all, R.id.my_participate_all, "field 'tvAll'", RoundTextView.class);
        allView = view_all;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so rapid taps on two tabs call onClick only once.
        allView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view_fundraising = Utils.findRequiredView(source, R.id.my_participate_fundraising, "field 'tvFundraising' and method 'onClick'");
        target.tvFundraising = Utils.castView(view_fundraising, R.id.my_participate_fundraising, "field 'tvFundraising'", RoundTextView.class);
        fundraisingView = view_fundraising;
        fundraisingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View over_fundraising = Utils.findRequiredView(source, R.id.my_participate_over, "field 'tvOver' and method 'onClick'");
        target.tvOver = Utils.castView(over_fundraising, R.id.my_participate_over, "field 'tvOver'", RoundTextView.class);
        overView = over_fundraising;
        overView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyParticipateActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeat call fail at the check above.
        this.target = null;

        target.tvTitle = null;
        target.mViewPager = null;

        target.tvAll = null;
        target.tvFundraising = null;
        target.tvOver = null;

        // Removing the listeners means the views no longer hold callbacks into the activity.
        allView.setOnClickListener(null);
        allView = null;
        fundraisingView.setOnClickListener(null);
        fundraisingView = null;
        overView.setOnClickListener(null);
        overView = null;
    }
}
