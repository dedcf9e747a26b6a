/*
 * The "show_camera" extra is never read, so no camera entry appears as it does in the library, and
 * pictures come only from the top level of the public Pictures folder rather than from the media
 * store.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for MultiImageSelector's picking screen (missing from the vendored package; the library
 * is not served by Maven Central): lists the picture files of the device's Pictures folder. In single mode
 * ("select_count_mode" 0) a tap hands that picture's path back; otherwise taps choose up to
 * "max_select_count" and the button hands them back under "select_result".
 */
public class MultiImageSelectorActivity extends Activity {
    public ListView list;
    public Button done;
    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean single = getIntent().getIntExtra("select_count_mode", 1) == 0;
        int max = getIntent().getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        if (defaults != null) {
            chosen.addAll(defaults);
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(
                file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)"));
        ArrayList<File> pictures = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        pictures.sort((a, b) -> a.getName().compareTo(b.getName()));
        ArrayList<String> names = new ArrayList<>();
        for (File file : pictures) {
            names.add(file.getName());
        }
        list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = pictures.get(position).getAbsolutePath();
            if (single) {
                chosen.clear();
                chosen.add(path);
                finishWithChoice();
            } else if (!chosen.remove(path) && chosen.size() < max) {
                chosen.add(path);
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
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        finish();
    }
}
