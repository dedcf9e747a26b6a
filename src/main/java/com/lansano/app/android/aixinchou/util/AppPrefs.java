/*
 * Stores every value as a string in the private axc_prefs file. put converts any object with
 * toString, and get returns the stored String, not the original type.
 */
package com.lansano.app.android.aixinchou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; values are kept as text.
 */
public class AppPrefs {
    private static final String FILE_NAME = "axc_prefs";

    public static Object get(Context context, String key, Object defaultValue) {
        // Returns a String despite the Object type: a default of 3 comes back as "3", and null
        // stays null.
        return prefs(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        // A null value removes the key, as SharedPreferences does for putString with null.
        putString(context, key, value == null ? null : value.toString());
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
