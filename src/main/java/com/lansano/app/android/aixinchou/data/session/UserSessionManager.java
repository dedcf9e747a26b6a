/*
 * Holds one eagerly created instance. Each getSession call builds a new Session from the
 * preferences of the application instance, so values saved later appear on the next call.
 */
package com.lansano.app.android.aixinchou.data.session;

import android.content.Context;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.util.AppPrefs;

/**
 * Reads the saved session from the preferences.
 */
public class UserSessionManager {
    private static final UserSessionManager instance = new UserSessionManager();

    public static UserSessionManager get() {
        return instance;
    }

    public Session getSession() {
        Context context = AxcApplication.getInstance();
        Session session = new Session();
        // The preference key differs from the field name here and for user_name; each read passes
        // an empty string as its default.
        session.memberCode = (String) AppPrefs.get(context, "member_id", "");
        session.expire = (String) AppPrefs.get(context, "expire", "");
        session.digest = (String) AppPrefs.get(context, "digest", "");
        session.nonceStr = (String) AppPrefs.get(context, "nonceStr", "");
        session.clientId = (String) AppPrefs.get(context, "clientId", "");
        session.userName = (String) AppPrefs.get(context, "user_name", "");
        session.phone = (String) AppPrefs.get(context, "phone", "");
        return session;
    }
}
