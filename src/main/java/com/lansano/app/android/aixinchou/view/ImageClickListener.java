package com.lansano.app.android.aixinchou.view;

import android.view.View;

/**
 * Click on the picture at one index of a grid.
 */
class ImageClickListener implements View.OnClickListener {
    private final NineGridlayout grid;
    private final int index;

    ImageClickListener(NineGridlayout grid, int index) {
        this.grid = grid;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (grid instanceof MultiImageView) {
            ((MultiImageView) grid).onItemClick(v, index);
        }
    }
}
