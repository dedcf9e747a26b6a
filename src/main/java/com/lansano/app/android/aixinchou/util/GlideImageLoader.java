/*
 * Meets the image picker's loader interface by handing each request to Glide, which is tied to the
 * given activity.
 */
package com.lansano.app.android.aixinchou.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lansano.app.android.aixinchou.R;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Shows the image picker's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes at the width and height the picker asks for; the loading mipmap shows
        // until the picture arrives.
        Glide.with(activity).load(path).placeholder(R.mipmap.loading).override(width, height).into(imageView);
    }
}
