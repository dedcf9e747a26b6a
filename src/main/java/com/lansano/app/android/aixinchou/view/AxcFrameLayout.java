package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The progress overlay of a screen: it takes the touches below it while it shows.
 */
public class AxcFrameLayout extends FrameLayout {

    public AxcFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
