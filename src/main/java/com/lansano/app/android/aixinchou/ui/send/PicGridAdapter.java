/*
 * Shows a list of picture paths as square cells 88dp wide, followed by one upload cell while there
 * is room, in an AdapterView grid. A path beginning with "http" is loaded as an address and any
 * other as a local file. The upload cell opens the multi-image selector with the current paths
 * already chosen and result code 999; the caller handles the result, updates the list from
 * getPaths and notifies the adapter.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Further pictures in a grid of 88dp cells, by file path or address; the last cell opens the
 * image selector (999) with the current pictures chosen.
 */
public class PicGridAdapter extends BaseAdapter {
    static final int MAX_PICTURES = 9;
    private final Activity activity;
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The cell side in pixels, converted once from 88dp and used for both the layout size and the
     * resize.
     */
    private final int side;

    public PicGridAdapter(Activity activity) {
        this.activity = activity;
        side = DisplayUtil.getInstance(activity).dpToPx(88);
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getCount() {
        // The upload cell counts only while there is room: 3 paths give 4 cells, 8 give 9, and 9
        // give 9 with no upload cell.
        return Math.min(paths.size() + 1, MAX_PICTURES);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the paths belong to the upload cell, which has no item.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < paths.size()) {
            String path = paths.get(position);
            Picasso.with(activity).load(path.startsWith("http") ? path : "file://" + path).resize(side, side).centerCrop().into(image);
            // A recycled cell may carry the upload cell's listener, so it is cleared for picture
            // cells.
            image.setOnClickListener(null);
        } else {
            image.setImageResource(R.mipmap.ic_upload);
            // Multi-select mode with a cap of nine, passing the current list so the selector
            // starts with those pictures chosen.
            image.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                    .putExtra("select_count_mode", 1)
                    .putExtra("max_select_count", MAX_PICTURES)
                    .putStringArrayListExtra("default_list", paths), 999));
        }
        return image;
    }
}
