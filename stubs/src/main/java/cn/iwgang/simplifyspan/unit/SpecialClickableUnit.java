package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

/**
 * Stand-in for SimplifySpan's SpecialClickableUnit: makes a unit's text a link in the text view.
 */
public class SpecialClickableUnit {
    public final TextView textView;
    public final OnClickableSpanListener listener;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }
}
