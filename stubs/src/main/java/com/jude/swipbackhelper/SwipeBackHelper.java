package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for SwipeBackHelper (com.jude:swipebackhelper, not served by Maven Central): keeps a
 * page for each created activity. The swipe gesture itself is not drawn.
 */
public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        pages.put(activity, new SwipeBackPage());
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return pages.get(activity);
    }
}
