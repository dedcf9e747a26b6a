/*
 * Wraps the display metrics of a context's resources. Each getInstance call builds a new instance
 * that reads them again.
 */
package com.lansano.app.android.aixinchou.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to pixel conversion for the given context's display.
 */
public class DisplayUtil {
    private final DisplayMetrics metrics;

    private DisplayUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayUtil getInstance(Context context) {
        return new DisplayUtil(context);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * metrics.density);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
