/*
 * Defines the push-message permission name as the application id plus a fixed suffix.
 */
package com.lansano.app.android.aixinchou;

/**
 * App权限常量
 */
public final class AppPermissions {

    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }

}
