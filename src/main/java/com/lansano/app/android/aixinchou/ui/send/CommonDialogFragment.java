/*
 * Dialog showing a title and one Remark. newInstance packs both into the fragment's arguments, and
 * onViewCreated reads them back, writes them into the layout through showText and makes the OK
 * view dismiss the dialog.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Remark;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;

/**
 * Shows one remark of a project (its commitment or guarantee) under the given title.
 */
public class CommonDialogFragment extends BaseDialogFragment {

    /**
     * Arguments survive the fragment being recreated by the system, unlike constructor parameters,
     * so instances are made through this factory.
     */
    public static CommonDialogFragment newInstance(String title, Remark remark) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelable("remark", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_common_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Remark remark = getArguments().getParcelable("remark");
        // The body is the remark's title and content on two lines, e.g. mTitle "Promise" and
        // mContent "Funds go to treatment" give "Promise\nFunds go to treatment".
        showText(view, getArguments().getString("title"), remark.mTitle + "\n" + remark.mContent);
        view.findViewById(R.id.common_dialog_tv_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Shared with IllMoneyFlowsDialogFragment; view must come from a layout holding both text ids,
     * such as send_common_dialog.
     */
    static void showText(View view, String title, String content) {
        ((TextView) view.findViewById(R.id.common_dialog_tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.common_dialog_tv_content)).setText(content);
    }
}
