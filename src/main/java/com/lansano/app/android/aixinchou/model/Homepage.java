package com.lansano.app.android.aixinchou.model;

/**
 * What the server shows of one user.
 */
public class Homepage extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String username;
        public String face;
    }
}
