package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * The user's projects that have comments: how many, and the newest one.
 */
public class ProjectMessage extends BaseModel {
    public List<Data> data;

    public static class Data {
        public String projectcode;
        public String title;
        public int count;
        public String content;
    }
}
