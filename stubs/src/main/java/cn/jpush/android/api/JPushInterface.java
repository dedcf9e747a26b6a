package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for JPush for Android (a push service, not served by Maven Central): no push service
 * is reached. Starting it hands the app this device's registration id, made once and kept, by the
 * registration broadcast; an opened notification is the broadcast that a test or a push would
 * send with the notification's extras.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.EXTRA.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, kept(context, "registration_id")));
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static String getUdid(Context context) {
        return kept(context, "udid");
    }

    private static String kept(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return prefs.getString(key, null);
    }
}
