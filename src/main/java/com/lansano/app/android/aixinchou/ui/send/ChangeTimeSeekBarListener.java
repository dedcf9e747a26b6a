package com.lansano.app.android.aixinchou.ui.send;

import android.widget.SeekBar;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * Takes the days of the seek bar as the new duration and shows them with the deadline they give.
 */
class ChangeTimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ChangeTimeActivity activity;

    ChangeTimeSeekBarListener(ChangeTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.duration = Math.max(progress, 1);
        activity.tvDayCount.setText(activity.getString(R.string.fmt_days, activity.duration));
        activity.tvDeadline.setText(CommonUtils.formatDeadline(activity.duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
