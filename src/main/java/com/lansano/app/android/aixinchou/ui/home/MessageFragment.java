package com.lansano.app.android.aixinchou.ui.home;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;

/**
 * The message page: a list of entries to the message screens.
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initViews() {
    }
}
