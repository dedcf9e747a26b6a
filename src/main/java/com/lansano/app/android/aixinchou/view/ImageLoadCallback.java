package com.lansano.app.android.aixinchou.view;

import com.squareup.picasso.Callback;

/**
 * Lets a grid picture take clicks again once its load has ended.
 */
class ImageLoadCallback implements Callback {
    private final NineImageView view;

    ImageLoadCallback(NineImageView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.setEnabled(true);
    }

    @Override
    public void onError() {
        view.setEnabled(true);
    }
}
