/*
 * Holds one page of comments with a more-pages flag and a total count.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.List;

public class ProjectComment extends BaseModel {

    public DataBean data;

    public static class DataBean{

        public int hasMore;
        public int total;
        public List<Comment> list;

    }

}
