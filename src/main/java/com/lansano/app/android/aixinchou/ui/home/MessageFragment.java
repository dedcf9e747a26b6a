/*
 * Message page whose only behaviour is opening one of the two message screens from its layout
 * entries.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.ui.message.MessageByProjectActivity;
import com.lansano.app.android.aixinchou.ui.message.SysMessageActivity;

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

    @OnClick({R.id.message_tv_system, R.id.message_tv_project})
    public void onClick(View v) {
        // Any id other than the system entry opens the by-project screen. A new entry added to
        // @OnClick therefore opens MessageByProjectActivity unless this line is changed.
        Class<?> screen = v.getId() == R.id.message_tv_system ? SysMessageActivity.class : MessageByProjectActivity.class;
        startActivity(new Intent(getActivity(), screen));
    }
}
