/*
 * Footer for a familiarrecyclerview list that shows a progress bar while more items load. It
 * inflates its layout into itself, and showNormal and showLoading hide or show the bar. Both also
 * set the flag that the list reads through isLoading.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lansano.app.android.aixinchou.R;

import cn.iwgang.familiarrecyclerview.IFamiliarLoadMore;

public class LoadMoreView extends FrameLayout implements IFamiliarLoadMore {

    private ProgressBar progressBar;

    /**
     * Starts false, so a new footer reports no load in progress until showLoading runs.
     */
    private boolean loading = false;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * init view
     */
    private void initView() {
        // Inflates into this frame itself, so the lookup below finds the progress bar among this
        // view's own children.
        inflate(getContext(), R.layout.item_fr_footer, this);
        progressBar = findViewById(R.id.lf_foot_progressBar);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showNormal() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
