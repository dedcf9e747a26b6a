package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for Flyco RoundView's RoundViewDelegate: draws the view's background colour and a
 * one-pixel stroke.
 */
public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    public void setStrokeColor(int color) {
        background.setStroke(1, color);
        view.setBackground(background);
    }
}
