package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush for Android (a push service, not served by Maven Central): no push service
 * is reached, so starting it does nothing.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }
}
