package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every answer of the API carries: the result code (0 is success), its message, and
 * the session renewed by the server.
 */
public class BaseModel {
    @SerializedName("errorCode")
    public int mErrorCode;
    @SerializedName("error")
    public String mError;
    @SerializedName("expire")
    public String mExpire;
    @SerializedName("digest")
    public String mDigest;
    @SerializedName("nonceStr")
    public String mNonceStr;
    @SerializedName("clientId")
    public String mClientId;
}
