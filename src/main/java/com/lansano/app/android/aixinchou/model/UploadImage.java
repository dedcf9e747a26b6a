/*
 * Gson maps the upload answer's data object to mData: the stored picture's address and its
 * thumbnail's address.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where an uploaded picture is kept.
 */
public class UploadImage extends BaseModel {
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("addr")
        public String mAddr;
        @SerializedName("addr_thumb")
        public String mAddrThumb;
    }
}
