/*
 * Dialog shown after a successful award request. newInstance stores a Remark in the fragment
 * arguments, onCreate reads it back and initView renders its content with green spans on its keys.
 * Tapping the cancel view dismisses the dialog.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.model.Remark;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;

public class ReceiveSuccessDialogFragment extends BaseDialogFragment {

    private Remark remark;
    @BindView(R.id.my_reward_success_tv_tip)
        TextView mTvTip;

    /**
     * Arguments are restored by the framework when the fragment is recreated, so the remark stored
     * under the key remark survives recreation, unlike a plain field.
     */
    public static ReceiveSuccessDialogFragment newInstance(Remark remark) {
        ReceiveSuccessDialogFragment fragment = new ReceiveSuccessDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("remark", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses the same key remark that newInstance wrote.
            remark = getArguments().getParcelable("remark");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_receive_success_dailog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Same span pattern as the tip in ReceiveAwardActivity: mContent as text, mKey as green
        // spans.
        CommonUtils.applySpans(mTvTip, remark.mContent, CommonUtils.createSpans(remark.mKey, ContextCompat.getColor(mContext, R.color.green)));
    }

    /**
     * Wired to the cancel view by ReceiveSuccessDialogFragment_ViewBinding.
     */
    @OnClick(R.id.my_reward_success_tv_cancel)
    public void onClick() {
        dismiss();
    }
}
