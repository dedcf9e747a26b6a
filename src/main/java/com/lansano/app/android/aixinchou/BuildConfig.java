package com.lansano.app.android.aixinchou;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lansano.app.android.aixinchou";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "hicloud";
    public static final int VERSION_CODE = 37;
    public static final String VERSION_NAME = "2.6";
    public static final String VERSION_CHANNEL = "1";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}
