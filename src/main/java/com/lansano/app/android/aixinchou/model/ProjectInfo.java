package com.lansano.app.android.aixinchou.model;

/**
 * A project's target and duration, for changing them.
 */
public class ProjectInfo extends BaseModel {
    public Data data;

    public static class Data {
        public String title;
        public String face;
        public String money_need;
        public String money_donated;
        public int duration;
        public String deadline;
    }
}
