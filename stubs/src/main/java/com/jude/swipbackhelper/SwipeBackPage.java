package com.jude.swipbackhelper;

/**
 * Stand-in for SwipeBackHelper's page: holds whether swiping back is on.
 */
public class SwipeBackPage {
    private boolean swipeBackEnable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
