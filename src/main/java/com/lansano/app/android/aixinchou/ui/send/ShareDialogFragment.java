/*
 * Shows the share choices and reports the tapped one through the RxBus, then always closes.
 * CHOICES and MESSAGES are parallel arrays: the view at index i posts the message at the same
 * index. The event is posted under the tag given to newInstance, so only subscribers to that tag
 * receive it.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.view.View;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.RxBusEvent;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.RxBus;

/**
 * The share sheet. The chosen platform (a share SDK platform name), "qrcode" or "link" is posted
 * on the bus under the opener's tag, "share" unless the opener names another.
 */
public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Order matters: each id pairs with the message at the same index in MESSAGES, so adding a
     * choice means adding to both arrays at the same place.
     */
    protected static final int[] CHOICES = {R.id.share_wx, R.id.share_wx_circle, R.id.share_qq,
            R.id.share_qzone, R.id.share_sina, R.id.share_qrcode, R.id.share_link};
    protected static final String[] MESSAGES = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA", "qrcode", "link"};

    public static ShareDialogFragment newInstance(String tag) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_share_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : CHOICES) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < CHOICES.length; i++) {
            if (CHOICES[i] == v.getId()) {
                RxBusEvent event = new RxBusEvent();
                event.rxBusMsg = MESSAGES[i];
                // "share" is used only when there are no arguments; a fragment made by newInstance
                // has them, even when the tag stored in them is null.
                String tag = getArguments() == null ? "share" : getArguments().getString("tag");
                RxBus.get().post(tag, event);
            }
        }
        // The sheet closes after any tap, whether or not it matched a choice.
        dismiss();
    }
}
