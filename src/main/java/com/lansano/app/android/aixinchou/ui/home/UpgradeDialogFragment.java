/*
 * Dialog about a newer version. It shows the remark passed to newInstance, and on each view
 * creation it stores today's date under "upgrade_hint_date" in year-month-day form. The update
 * button opens the store page for this package. Both buttons close the dialog.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import org.threeten.bp.LocalDate;

/**
 * Tells of a newer version. Shown, it records today as "upgrade_hint_date", so HomeActivity asks
 * for the version once a day.
 */
public class UpgradeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.upgrade_tv_remark)
    TextView mTvRemark;

    public static UpgradeDialogFragment newInstance(String remark) {
        Bundle args = new Bundle();
        args.putString("remark", remark);
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.upgrade_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the key that newInstance wrote; the same key must be used on both sides.
        mTvRemark.setText(getArguments().getString("remark"));
        // Recorded when the view is built, not when a button is pressed. A dialog shown and then
        // dismissed by other means still counts as shown today.
        AppPrefs.put(mContext, "upgrade_hint_date", LocalDate.now().toString());
    }

    @OnClick({R.id.upgrade_tv_update, R.id.upgrade_tv_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.upgrade_tv_update) {
            // The market scheme asks the platform's store app for the listing of this app's own
            // package.
            CommonUtils.openUri(mContext, "market://details?id=" + mContext.getPackageName());
        }
        // Runs for both buttons, so cancel only closes.
        dismiss();
    }
}
