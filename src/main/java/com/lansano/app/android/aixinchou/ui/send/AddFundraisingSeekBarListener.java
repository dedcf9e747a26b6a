package com.lansano.app.android.aixinchou.ui.send;

import android.widget.SeekBar;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * Takes the days of the seek bar as the round's duration and shows them, larger and in the
 * colour, with the deadline they give.
 */
class AddFundraisingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AddFundraisingActivity activity;
    private final int color;

    AddFundraisingSeekBarListener(AddFundraisingActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.dayCount = Math.max(progress, 1);
        activity.tvDeadline.setText(CommonUtils.formatDeadline(activity.dayCount));
        activity.tvDayCount.setText(activity.getString(R.string.fmt_days, activity.dayCount));
        CommonUtils.setSpanStyle(activity.tvDayCount, 1.5f, color, 1, 1 + String.valueOf(activity.dayCount).length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
