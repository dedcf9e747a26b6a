package com.lansano.app.android.aixinchou.data.session;

/**
 * The signed-in user's session; empty values when nobody is signed in.
 */
public class Session {
    public String memberCode, expire, digest, nonceStr, clientId, userName, phone;
}
