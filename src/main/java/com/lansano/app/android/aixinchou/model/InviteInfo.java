package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.b.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite page model; only InviteRule and InviteShare are Parcelable, so InviteRemark cannot be put
 * into a Parcel.
 */
public class InviteInfo extends BaseModel {

    @c_2(a = "data")
    public Data mData;

    public static class Data {

        @c_2(a = "invite_remark")
        public InviteRemark mInviteRemark;

        @c_2(a = "invite_rule")
        public InviteRule mInviteRule;

        @c_2(a = "invite_share")
        public InviteShare mInviteShare;

        @c_2(a = "head_pic")
        public String mHeadPic;

        public static class InviteRemark {
            @c_2(a = "title")
            public String mTitle;
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "key")
            public List<String> mKey;
        }

        /**
         * mKey is an ArrayList because createStringArrayList returns one, so the read needs no
         * cast or copy.
         */
        public static class InviteRule implements Parcelable {
            @c_2(a = "title")
            public String mTitle;
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "key")
            public ArrayList<String> mKey;

            /**
             * Declared because adding the Parcel constructor removes the implicit no-arg one.
             */
            public InviteRule() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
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

        /**
         * All five fields are Strings, so the parcel is five plain string writes.
         */
        public static class InviteShare implements Parcelable {
            @c_2(a = "title")
            public String mTitle;
            @c_2(a = "desc")
            public String mDesc;
            @c_2(a = "pic")
            public String mPic;
            @c_2(a = "face")
            public String mFace;
            @c_2(a = "share_url")
            public String mShareUrl;

            public InviteShare() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
