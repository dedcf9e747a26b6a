package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * A project's supporters by money given, or its spreaders by shares made.
 */
public class Armory extends BaseModel {
    public List<DataBean> data;

    public static class DataBean {
        public String userid;
        public String username;
        public String face;
        public String value;
    }
}
