/*
 * A general remark block with a title, content, picture and key lists and a status. It is filled
 * from JSON through @SerializedName and can be put in a Parcel, and several other models embed it.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Remark implements Parcelable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("content")
    public String mContent;
    @SerializedName("pics")
    public ArrayList<String> mPics;
    @SerializedName("key")
    public ArrayList<String> mKey;
    @SerializedName("status")
    public int mStatus;

    public Remark() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is status, title, content, key, pics, which differs from the
        // declaration order. The protected constructor follows this order, so both must change
        // together.
        dest.writeInt(this.mStatus);
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        // A null list is written as a marker that createStringArrayList reads back as null, so
        // null lists stay null after the round trip.
        dest.writeStringList(this.mKey);
        dest.writeStringList(this.mPics);
    }

    protected Remark(Parcel in) {
        this.mStatus = in.readInt();
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mKey = in.createStringArrayList();
        this.mPics = in.createStringArrayList();
    }

    public static final Creator<Remark> CREATOR = new Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel source) {
            return new Remark(source);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };
}
