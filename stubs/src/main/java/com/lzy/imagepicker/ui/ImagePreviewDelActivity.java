/*
 * The picture is decoded at full size straight from its file, not through ImagePicker's
 * imageLoader, and the button deletes at once with no confirmation and no paging between pictures,
 * unlike the library.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for lzy ImagePicker's preview with delete: shows the picture at the given position;
 * the button deletes it from the list, and leaving hands the list back (RESULT_CODE_BACK,
 * EXTRA_IMAGE_ITEMS).
 */
public class ImagePreviewDelActivity extends Activity {
    public Button delete;
    private ArrayList<ImageItem> images;
    private int position;
    private ImageView image;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        image = new ImageView(this);
        delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            images.remove(position);
            if (images.isEmpty()) {
                onBackPressed();
            } else {
                position = Math.min(position, images.size() - 1);
                show();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(delete);
        root.addView(image);
        setContentView(root);
        show();
    }

    private void show() {
        image.setImageBitmap(BitmapFactory.decodeFile(images.get(position).path));
    }

    @Override
    public void onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images));
        finish();
    }
}
