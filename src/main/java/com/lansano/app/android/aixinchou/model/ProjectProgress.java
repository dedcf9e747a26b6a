package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * A project's progress timeline, newest first, with the project's title and picture.
 */
public class ProjectProgress extends BaseModel {
    public Data data;

    public static class Data {
        public String title;
        public String face;
        public List<Comment> list;
    }
}
