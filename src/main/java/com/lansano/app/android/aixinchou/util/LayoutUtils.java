package com.lansano.app.android.aixinchou.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows or hides a part of a screen with a fade.
 */
public class LayoutUtils {

    public static void setVisible(Context context, View view, boolean visible) {
        view.startAnimation(AnimationUtils.loadAnimation(context, visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
