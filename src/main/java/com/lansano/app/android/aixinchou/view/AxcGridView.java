/*
 * Grid view that measures its height as unbounded, so every row is laid out at full height instead
 * of scrolling. The width spec is passed through unchanged.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AxcGridView extends GridView {

    public AxcGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxcGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measure_mode = MeasureSpec.AT_MOST ;
        // The shift keeps the size within the 30 bits a measure spec has for size, because the top
        // two bits hold the mode.
        int measure_size = Integer.MAX_VALUE >> 2 ;
        int measure_spec = MeasureSpec.makeMeasureSpec(measure_size, measure_mode);
        super.onMeasure(widthMeasureSpec, measure_spec);
    }
}
