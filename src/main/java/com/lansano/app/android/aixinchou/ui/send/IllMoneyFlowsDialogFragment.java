/*
 * Dialog for a project's money flow. newInstance stores the MoneyFlow in the arguments, and
 * onViewCreated reuses the common dialog layout and CommonDialogFragment.showText to show its
 * title, summary and list.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.IllProjectDetail;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;

/**
 * Shows where a project's money goes: its summary and one line per use.
 */
public class IllMoneyFlowsDialogFragment extends BaseDialogFragment {

    public static IllMoneyFlowsDialogFragment newInstance(IllProjectDetail.Data.Addition.MoneyFlow moneyFlow) {
        IllMoneyFlowsDialogFragment fragment = new IllMoneyFlowsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_flow", moneyFlow);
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
        IllProjectDetail.Data.Addition.MoneyFlow moneyFlow = getArguments().getParcelable("money_flow");
        // A null list becomes an empty string; otherwise the entries' string forms are joined by
        // newlines. For example, summary "Total" with list ["Surgery", "Drugs"] gives
        // "Total\nSurgery\nDrugs", and a null list gives "Total\n".
        String lines = moneyFlow.mList == null ? "" : TextUtils.join("\n", moneyFlow.mList);
        CommonDialogFragment.showText(view, moneyFlow.mTitle, moneyFlow.mSummary + "\n" + lines);
        view.findViewById(R.id.common_dialog_tv_ok).setOnClickListener(v -> dismiss());
    }
}
