package com.lansano.app.android.aixinchou.ui.send;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * What the verification forms share: whether a touch falls outside a field.
 */
public class IllAuthActivity {

    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
