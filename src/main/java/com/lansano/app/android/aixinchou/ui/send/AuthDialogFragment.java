/*
 * Shows a dialog that reports a successful authentication, with the authed string highlighted in
 * red. Touching outside the dialog does not close it, and key events go to DialogKeyListener. Both
 * buttons dismiss the dialog. The "see now" button also calls onSubmitSuccess on the host when the
 * host is an AuthenticationActivity or OtherAuthActivity.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

public class AuthDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_dailog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogKeyListener(this));
        String authed = getString(R.string.authed);
        mTvContent.setText(getString(R.string.fmt_auth_success, authed));

        // The red span relies on the authed string appearing inside the formatted message.
        CommonUtils.setSpanText(mTvContent, authed, Color.RED);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_now_see})
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.tv_now_see:
                // Any other host activity gets only the dismissal.
                if (getActivity() instanceof AuthenticationActivity) {
                    ((AuthenticationActivity)getActivity()).onSubmitSuccess();
                } else if (getActivity() instanceof OtherAuthActivity) {
                    ((OtherAuthActivity)getActivity()).onSubmitSuccess();
                }
                break;
        }
    }
}
