package com.flyco.roundview;

import android.view.View;

/**
 * Stand-in for Flyco RoundView's RoundViewDelegate: draws the view's background colour.
 */
public class RoundViewDelegate {
    private final View view;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }
}
