/*
 * Gson maps the answer's data object to mData, which holds the appeal's project code, title and
 * content under m-prefixed fields.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

/**
 * The green-channel appeal of the user's project.
 */
public class GreenChannel extends BaseModel {
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("projectcode")
        public String mProjectcode;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("content")
        public String mContent;
    }
}
