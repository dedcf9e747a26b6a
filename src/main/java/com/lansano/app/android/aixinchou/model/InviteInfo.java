/*
 * Holds the invite screen's content in two shapes: annotated fields inside the "data" object, and
 * top-level fields without annotations whose keys are their own names. The two shapes reuse some
 * key names with different types, so each is read from a different level of the response. Inside
 * Data, InviteRule and InviteShare can be put in a Parcel; each has a public no-argument
 * constructor and a protected Parcel constructor that CREATOR calls.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InviteInfo extends BaseModel {

    @SerializedName("data")
    public Data mData;
    public String invite_remark1;
    public String invite_remark2;
    /**
     * At the top level "invite_rule" is plain text, while the key of the same name inside "data"
     * maps to the InviteRule object with a title, content and key list.
     */
    public String invite_rule;
    /**
     * ArrayList<String> is the type that createStringArrayList gives back, the same type
     * InviteRule.mKey uses for its Parcel round trip.
     */
    public ArrayList<String> invite_rule_key;
    /**
     * Holds the same share fields as Data.InviteShare except face, and unlike that class it does
     * not implement Parcelable.
     */
    public InviteShareBean invite_share;
    public InviteRemark3 invite_remark3;
    public String recommend_code;
    /**
     * The invite count arrives as a String, so it must be parsed before it can be used as a
     * number.
     */
    public String invite_count;

    public static class InviteShareBean {
        public String title;
        public String desc;
        public String pic;
        public String share_url;
    }

    public static class InviteRemark3 {
        public String content;
        public List<String> key;
        public String url;
    }

    public static class Data {

        @SerializedName("invite_remark")
        public InviteRemark mInviteRemark;

        @SerializedName("invite_rule")
        public InviteRule mInviteRule;

        @SerializedName("invite_share")
        public InviteShare mInviteShare;

        @SerializedName("head_pic")
        public String mHeadPic;

        public static class InviteRemark {
            @SerializedName("title")
            public String mTitle;
            @SerializedName("content")
            public String mContent;
            @SerializedName("key")
            public List<String> mKey;
        }

        public static class InviteRule implements Parcelable {
            @SerializedName("title")
            public String mTitle;
            @SerializedName("content")
            public String mContent;
            @SerializedName("key")
            public ArrayList<String> mKey;

            public InviteRule() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes title, content and then the key list, and the protected constructor reads
                // them back in the same order.
                dest.writeString(this.mTitle);
                dest.writeString(this.mContent);
                dest.writeStringList(this.mKey);
            }

            protected InviteRule(Parcel in) {
                this.mTitle = in.readString();
                this.mContent = in.readString();
                this.mKey = in.createStringArrayList();
            }

            public static final Parcelable.Creator<InviteRule> CREATOR = new Parcelable.Creator<InviteRule>() {
                @Override
                public InviteRule createFromParcel(Parcel source) {
                    return new InviteRule(source);
                }

                @Override
                public InviteRule[] newArray(int size) {
                    return new InviteRule[size];
                }
            };
        }

        public static class InviteShare implements Parcelable {
            @SerializedName("title")
            public String mTitle;
            @SerializedName("desc")
            public String mDesc;
            @SerializedName("pic")
            public String mPic;
            @SerializedName("face")
            public String mFace;
            @SerializedName("share_url")
            public String mShareUrl;

            public InviteShare() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the five strings in field order, and the protected constructor reads them
                // in exactly this order, so inserting a field means changing both at the same
                // position.
                dest.writeString(this.mTitle);
                dest.writeString(this.mDesc);
                dest.writeString(this.mPic);
                dest.writeString(this.mFace);
                dest.writeString(this.mShareUrl);
            }

            protected InviteShare(Parcel in) {
                this.mTitle = in.readString();
                this.mDesc = in.readString();
                this.mPic = in.readString();
                this.mFace = in.readString();
                this.mShareUrl = in.readString();
            }

            public static final Creator<InviteShare> CREATOR = new Creator<InviteShare>() {
                @Override
                public InviteShare createFromParcel(Parcel source) {
                    return new InviteShare(source);
                }

                @Override
                public InviteShare[] newArray(int size) {
                    return new InviteShare[size];
                }
            };
        }
    }
}
