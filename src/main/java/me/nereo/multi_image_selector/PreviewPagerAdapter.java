/*
 * Takes its page count and pictures from the PreviewActivity's results list, read again on each
 * call. Each page is a new full-size ImageView that Glide fills. The view is added to the
 * container here and removed in destroyItem. A tap on a page calls the activity's
 * exitWithAnimation.
 */
package me.nereo.multi_image_selector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The preview's pages: each picture of the activity's list fills the screen, and a tap on it
 * closes the preview.
 */
class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final PreviewActivity activity;

    PreviewPagerAdapter(Context context, PreviewActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return activity.results == null ? 0 : activity.results.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> activity.exitWithAnimation());
        // Loading with the application context ties the request to the app rather than to the
        // activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(activity.results.get(position)).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's ImageView serves as the key returned by instantiateItem, so a page matches
        // only its own view.
        return view == object;
    }
}
