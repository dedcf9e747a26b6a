package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

/**
 * Stand-in for SimplifySpan's click callback of a linked text.
 */
public interface OnClickableSpanListener {
    void onClick(TextView textView, String clickText);
}
