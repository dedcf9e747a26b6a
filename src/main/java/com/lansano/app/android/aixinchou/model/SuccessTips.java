/*
 * Carries the tips returned after a success as one Tips object that can be put in a Parcel: text
 * fields, two key lists, a list of Remark blocks and one extra love remark. Its Parcel form writes
 * sixteen values in a fixed order that the Parcel constructor reads back one by one.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuccessTips extends BaseModel {

    public Tips tips;

    public static class Tips implements Parcelable {
        public String help_url;
        public String relation;
        public String projectcode;
        public String projectid;
        public String projecttype;
        public String remain;
        public String content;
        public String type;
        public String title;
        public String msg;
        public int return_type;
        /**
         * return is a Java keyword, so the "return" key maps to a field named action.
         */
        @SerializedName("return")
        public String action;
        public List<String> key1;
        public List<String> key2;
        public List<Remark> remark_list;

        @SerializedName("love_remark")
        public Remark mLoveRemark;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order, with projectid written last.
            // Each read in the Tips constructor must keep this exact sequence.
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.msg);
            dest.writeString(this.content);
            dest.writeString(this.action);
            dest.writeInt(this.return_type);
            dest.writeString(this.remain);
            dest.writeString(this.projectcode);
            dest.writeString(this.projecttype);
            dest.writeString(this.relation);
            dest.writeString(this.help_url);
            dest.writeStringList(this.key1);
            dest.writeStringList(this.key2);
            // writeTypedList stores no class name for each element, so reading relies on
            // Remark.CREATOR and the elements must be Remark.
            dest.writeTypedList(this.remark_list);
            // writeParcelable stores the class name before the object, so reading needs a class
            // loader and Remark's own loader is passed. A null remark is stored and read back as
            // null.
            dest.writeParcelable(this.mLoveRemark, 0);
            dest.writeString(this.projectid);
        }

        Tips(Parcel in) {
            this.type = in.readString();
            this.title = in.readString();
            this.msg = in.readString();
            this.content = in.readString();
            this.action = in.readString();
            this.return_type = in.readInt();
            this.remain = in.readString();
            this.projectcode = in.readString();
            this.projecttype = in.readString();
            this.relation = in.readString();
            this.help_url = in.readString();
            this.key1 = in.createStringArrayList();
            this.key2 = in.createStringArrayList();
            this.remark_list = in.createTypedArrayList(Remark.CREATOR);
            this.mLoveRemark = in.readParcelable(Remark.class.getClassLoader());
            this.projectid = in.readString();
        }

        public static final Creator<Tips> CREATOR = new Creator<Tips>() {
            @Override
            public Tips createFromParcel(Parcel source) {
                return new Tips(source);
            }

            @Override
            public Tips[] newArray(int size) {
                return new Tips[size];
            }
        };
    }
}
