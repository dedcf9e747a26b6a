package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * One page of a project's confirmations, with the project's title, picture and duration.
 */
public class HelpMeConfirm extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String title;
        public String pic;
        public String duration;
        public boolean hasMore;
        public List<ListBean> list;

        public static class ListBean {
            public String username;
            public String face;
            public String relation;
            public String content;
        }
    }
}
