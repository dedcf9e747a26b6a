package com.lansano.app.android.aixinchou.data.session;

import com.lansano.app.android.aixinchou.AxcApplication;

/**
 * Puts a session into the app, where the screens and the requests read it.
 */
public enum SessionStore {
    INSTANCE;

    public void init(Session session) {
        AxcApplication app = AxcApplication.getInstance();
        app.memberCode = session.memberCode;
        app.expire = session.expire;
        app.digest = session.digest;
        app.nonceStr = session.nonceStr;
        app.clientId = session.clientId;
        app.userName = session.userName;
        app.phone = session.phone;
    }
}
