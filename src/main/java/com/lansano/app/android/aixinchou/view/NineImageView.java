/*
 * Image view for one grid cell that loads its picture with Picasso only while attached to a
 * window. setImageUrl always stores the URL, onAttachedToWindow loads it again, and
 * onDetachedFromWindow cancels any pending request and drops the bitmap. When built with
 * setOnClickListener true, a press tints the background and the image gray by multiplication, and
 * release or cancel clears the tint.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class NineImageView extends ImageView {

    private boolean attached;
    private String url;

    private boolean setOnClickListener;

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineImageView(Context context, boolean setOnClickListener) {
        super(context);
        this.setOnClickListener = setOnClickListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without that flag there is no pressed feedback and only the default touch handling runs.
        if (setOnClickListener) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Drawable bg = getBackground();
                    if (bg != null) {
                        bg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    }
                    Drawable drawable = getDrawable();
                    if (drawable != null) {
                        // mutate keeps the gray filter from spreading to other views that share
                        // this drawable's state.
                        drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Drawable bg2 = getBackground();
                    if (bg2 != null) {
                        bg2.mutate().clearColorFilter();
                    }
                    Drawable drawable2 = getDrawable();
                    if (drawable2 != null) {
                        drawable2.mutate().clearColorFilter();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        // Loads the stored URL, since a call made before attachment only saved it.
        setImageUrl(url);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Picasso.with(getContext()).cancelRequest(this);
        attached = false;
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    public void setImageUrl(String url) {
        this.url = url;
        if (attached) {
            // A null or empty URL shows a fixed background resource and makes the view stop taking
            // clicks.
            if (TextUtils.isEmpty(url)) {
                setClickable(false);
                setBackgroundResource(2130903055);
            } else {
                // The view is disabled when the load starts, and the callback is handed this view.
                setEnabled(false);
                Picasso.with(getContext()).load(url).resizeDimen(2131296363, 2131296363).centerCrop()
                        .into(this, new ImageLoadCallback(this));
            }
        }
    }
}
