/*
 * Full-screen pager that previews a list of image paths, opening at a given index. start puts the
 * list and index into the intent, and onCreate reads them from there on first launch or from the
 * saved bundle after recreation. onSaveInstanceState writes both back under the same keys.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import me.nereo.multi_image_selector.view.HackyViewPager;

public class PreviewActivity extends FragmentActivity {
    private static final String POSITION_KEY = "position";
    public static final String RESULT_KEY = "preview_result";

    private int position;

    ArrayList<String> results;

    /**
     * context must be an Activity, because it is cast to one to set the fade transition.
     */
    public static void start(Context context, ArrayList<String> results, int position) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(POSITION_KEY, position);
        intent.putStringArrayListExtra(RESULT_KEY, results);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new HackyViewPager(this);
        pager.setBackgroundResource(android.R.color.black);
        setContentView(pager);
        // Intent extras are read only on first creation. After recreation the saved bundle holds
        // the page that was last selected.
        if (savedInstanceState == null) {
            results = getIntent().getStringArrayListExtra(RESULT_KEY);
            // Opens at the first page when no index was passed.
            position = getIntent().getIntExtra(POSITION_KEY, 0);
        } else {
            results = savedInstanceState.getStringArrayList(RESULT_KEY);
            position = savedInstanceState.getInt(POSITION_KEY);
        }

        pager.setAdapter(new PreviewPagerAdapter(this,this));
        // The shown picture is kept, so a recreated preview opens at it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                position = selected;
            }
        });

        // Called after the adapter is set, so the pager already has pages to move to.
        pager.setCurrentItem(position);

    }


    /**
     * Finishes with a fade instead of the default exit transition.
     */
    final void exitWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(RESULT_KEY, results);
        outState.putInt(POSITION_KEY, position);
    }
}
