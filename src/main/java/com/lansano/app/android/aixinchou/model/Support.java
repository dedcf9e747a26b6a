/*
 * Rows decode into Comment, which has no no-argument constructor, so Gson runs none of its field
 * initializers and an absent comments_list stays null.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a project's support records.
 */
public class Support extends BaseModel {
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("list")
        public List<Comment> mList;
        @SerializedName("hasMore")
        public boolean mHasMore;
    }
}
