package com.lansano.app.android.aixinchou.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lansano.app.android.aixinchou.R;

/**
 * The lists' footer: a spinner while the next page loads, a reload button when it failed, a note
 * at the end of the list.
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
