/*
 * showCamera, crop, style and the focus and output sizes are never read, so no camera entry or
 * crop step appears as it does in the library; pictures come only from the top level of the public
 * Pictures folder, not from the media store.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for lzy ImagePicker's picture grid: lists the picture files of the device's Pictures
 * folder. In single mode a tap hands that picture back; in multi mode taps choose up to the
 * selection limit and the button hands them back (RESULT_CODE_ITEMS, EXTRA_RESULT_ITEMS).
 */
public class ImageGridActivity extends Activity {
    public ListView list;
    public Button done;
    private final ArrayList<ImageItem> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        List<File> files = pictures();
        list = new ListView(this);
        list.setChoiceMode(picker.multiMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // addTime stays 0 here, whereas the library fills it from the picture's media record.
            ImageItem item = new ImageItem();
            item.path = files.get(position).getAbsolutePath();
            item.name = files.get(position).getName();
            item.size = files.get(position).length();
            if (!picker.multiMode) {
                chosen.add(item);
                finishWithChoice();
            } else if (!chosen.remove(item) && (picker.selectLimit <= 0 || chosen.size() < picker.selectLimit)) {
                chosen.add(item);
            } else {
                list.setItemChecked(position, chosen.contains(item));
            }
        });
        done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithChoice());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }

    private void finishWithChoice() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        finish();
    }

    static List<File> pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(
                file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)"));
        List<File> pictures = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        pictures.sort((a, b) -> a.getName().compareTo(b.getName()));
        return pictures;
    }
}
