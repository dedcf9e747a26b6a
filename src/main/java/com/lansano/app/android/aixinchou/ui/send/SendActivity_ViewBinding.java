/*
 * Looks up each view the send screen uses, by layout id inside the given root, and stores it in
 * the matching field of the target activity. Four of those views also get a click listener that
 * forwards to target.onClick: the money destination, content, next button and recommend code
 * views. The binding keeps its own references to those four so unbind can detach the listeners
 * later. Build one binding per inflated layout on the UI thread, then call unbind exactly once; a
 * second call throws.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.R;

public class SendActivity_ViewBinding<T extends SendActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener; the field with the same view on the target is
     * nulled separately.
     */
    private View moneyGoesView;
    private View contentView;
    private View nextView;
    private View recommendCodeView;

    @UiThread
    public SendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for the four clickable views: each is fetched untyped, cast into the target
        // field, then kept in this binding's own field before its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.send_tv_money_goes, "field 'mTvMoneyGoes' and method 'onClick'");
        target.mTvMoneyGoes = Utils.castView(view, R.id.send_tv_money_goes, "field 'mTvMoneyGoes'", TextView.class);
        moneyGoesView = view;
        // DebouncingOnClickListener ignores a click that comes before the main thread has run
        // again after an earlier one, across all such listeners, so a fast double tap runs onClick
        // once. All four views share the one target.onClick, which has to tell them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.send_tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.send_nav_title, "field 'mTvTitle'", TextView.class);
        target.edtMoney = Utils.findRequiredViewAsType(source, R.id.send_edt_money, "field 'edtMoney'", EditText.class);
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.send_edt_title, "field 'edtTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_tv_content, "field 'mTvContent' and method 'onClick'");
        target.mTvContent = Utils.castView(view, R.id.send_tv_content, "field 'mTvContent'", TextView.class);
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvDrugHint = Utils.findRequiredViewAsType(source, R.id.send_tv_drug_hint, "field 'mTvDrugHint'", TextView.class);
        target.tvPhotoHint = Utils.findRequiredViewAsType(source, R.id.send_tv_photo_hint, "field 'tvPhotoHint'", TextView.class);
        target.tvProvision = Utils.findRequiredViewAsType(source, R.id.send_tv_provision, "field 'tvProvision'", TextView.class);
        target.cbProvision = Utils.findRequiredViewAsType(source, R.id.send_cb_provision, "field 'cbProvision'", CheckBox.class);
        target.mTvPromise = Utils.findRequiredViewAsType(source, R.id.send_tv_promise, "field 'mTvPromise'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.send_tv_tip, "field 'mTvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.send_rtv_next, "field 'rtvNext' and method 'onClick'");
        target.rtvNext = Utils.castView(view, R.id.send_rtv_next, "field 'rtvNext'", RoundTextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_tv_recommend_code, "field 'mTvRecommendCode' and method 'onClick'");
        target.mTvRecommendCode = Utils.castView(view, R.id.send_tv_recommend_code, "field 'mTvRecommendCode'", TextView.class);
        recommendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the null check and the clearing below act on the same reference.
        T target = this.target;
        // The first unbind sets target to null at its end, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, code in SendActivity that touches these fields gets null, so it must not use
        // them once unbound.
        target.mTvMoneyGoes = null;
        target.mTvHint = null;
        target.mTvTitle = null;
        target.edtMoney = null;
        target.edtTitle = null;
        target.mTvContent = null;
        target.mRecyclerView = null;
        target.mTvDrugHint = null;
        target.tvPhotoHint = null;
        target.tvProvision = null;
        target.cbProvision = null;
        target.mTvPromise = null;
        target.mTvTip = null;
        target.rtvNext = null;
        target.mTvRecommendCode = null;
        target.mFlProgress = null;

        // The anonymous listeners capture target, so removing them from the views keeps the view
        // tree from holding the activity.
        moneyGoesView.setOnClickListener(null);
        moneyGoesView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        recommendCodeView.setOnClickListener(null);
        recommendCodeView = null;

        // Marks the binding as spent; the check above now rejects any further unbind.
        this.target = null;
    }
}
