/*
 * Shown after a help project has been sent: it displays the server's love remark and offers one
 * button, which opens the project's patient-information screen and then closes the send screen.
 * newInstance stores the project code and remark in the arguments, so they survive the fragment
 * being re-created. The dialog can't be cancelled, so the button is the only way out. The host
 * must be SendActivity, because the button casts the activity to call close.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.view.View;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Remark;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * Shown when a help project has been sent: the server's love remark, and the way on to the
 * project's patient information, which closes the send screen.
 */
public class SendDialogFragment extends BaseDialogFragment {

    public static SendDialogFragment newInstance(String projectCode, Remark loveRemark) {
        SendDialogFragment fragment = new SendDialogFragment();
        Bundle args = new Bundle();
        args.putString("projectcode", projectCode);
        args.putParcelable("love_remark", loveRemark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_common_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Back and outside taps don't dismiss the dialog, so the only way out is the button.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Remark remark = getArguments().getParcelable("love_remark");
        // A null remark gives an empty title and leaves the content without its spans.
        CommonDialogFragment.showText(view, remark == null ? "" : remark.mTitle, "");
        if (remark != null) {
            // Each key in the remark is highlighted in red within the content; a null key list
            // becomes an empty one, so nothing is highlighted.
            CommonUtils.applySpans((android.widget.TextView) view.findViewById(R.id.common_dialog_tv_content), remark.mContent,
                    CommonUtils.createSpans(remark.mKey == null ? new java.util.ArrayList<>() : remark.mKey,
                            android.support.v4.content.ContextCompat.getColor(mContext, R.color.red)));
        }
        android.widget.TextView next = (android.widget.TextView) view.findViewById(R.id.common_dialog_tv_ok);
        next.setText(R.string.to_verify);
        // The dialog is dismissed first, the patient-information screen is started with the stored
        // code and true, and then the send screen is closed.
        next.setOnClickListener(v -> {
            dismiss();
            AuthInfoActivity.start(getActivity(), getArguments().getString("projectcode"), true);
            ((SendActivity) getActivity()).close();
        });
    }
}
