/*
 * Describes one project's detail response as nested holders filled from JSON under the "data" key:
 * project info, the owner, extra check and money-flow information, progress entries, supporters
 * and confirmations. Each field is matched through the key string in its @SerializedName, so the
 * Java field name plays no part in parsing but the annotation string does. Within this file only
 * MoneyFlow implements Parcelable; the other nested types only carry parsed JSON.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IllProjectDetail extends BaseModel {

    @SerializedName("data")
    public Data mData;

    public static class Data {

        @SerializedName("projectinfo")
        public ProjectInfo mProjectInfo;

        @SerializedName("userinfo")
        public UserInfo mUserInfo;

        @SerializedName("addition")
        public Addition mAddition;
        /**
         * Progress entries come from the "jinzhan_list" key, so here the field name and the JSON
         * key differ.
         */
        @SerializedName("jinzhan_list")
        public List<Comment> mProgress;
        @SerializedName("support_list")
        public List<Support> mSupportList;

        @SerializedName("confirm_info")
        public ConfirmInfo mConfirmInfo;

        public static class ProjectInfo {
            @SerializedName("canReply")
            public int mCanReply;
            @SerializedName("count_donated")
            public int mCountDonated;
            @SerializedName("is_self")
            public int mIsSelf;
            @SerializedName("canClick")
            public int mCanClick;
            @SerializedName("addtime")
            public String mAddtime;
            @SerializedName("title")
            public String mTitle;
            @SerializedName("type")
            public String mType;
            /**
             * Money amounts such as this one and mMoneyNeed are Strings while the counts are ints,
             * so amounts arrive as text and must be parsed before any arithmetic.
             */
            @SerializedName("money_donated")
            public String mMoneyDonated;
            @SerializedName("count_share")
            public int mCountShare;
            @SerializedName("money_need")
            public String mMoneyNeed;
            @SerializedName("content")
            public String mContent;
            /**
             * Pic.addresses accepts this list and returns the full picture addresses in order,
             * leaving out the thumbnails.
             */
            @SerializedName("pics")
            public ArrayList<Pic> mPics;
            @SerializedName("moeny_armory_list")
            public List<Armory> mMoenyArmoryList;
            @SerializedName("share_armory_list")
            public List<Armory> mShareArmoryList;
            @SerializedName("showManage")
            public int mShowManage;
            @SerializedName("weixinfee_remark")
            public WeiXinFeeRemark mWeiXinFeeRemark;
            @SerializedName("close_comment_status")
            public int mCloseCommentStatus;
            @SerializedName("close_comment_remark")
            public String mCloseCommentRemark;
            @SerializedName("projectid")
            public String mProjectId;
            @SerializedName("count_donated_today")
            public int mCountDonatedToday;

            public class WeiXinFeeRemark {
                @SerializedName("content")
                public String mContent;
                @SerializedName("show")
                public int mShow;
            }

            public class Armory {
                @SerializedName("face")
                public String mFace;
            }
        }

        public static class UserInfo {
            @SerializedName("username")
            public String mUsername;
            @SerializedName("face")
            public String mFace;
        }

        public static class Addition {
            @SerializedName("relation")
            public String mRelation;
            @SerializedName("base_info")
            public BaseInfo mBaseInfo;

            @SerializedName("check_info")
            public CheckInfo mCheckInfo;

            @SerializedName("money_flow")
            public MoneyFlow mMoneyFlow;

            /**
             * These three remarks use the top-level Remark model, so they carry title, content,
             * pics, key and status and can be put in a Parcel.
             */
            @SerializedName("assure_remark")
            public Remark mAssureRemark;

            @SerializedName("promise_remark")
            public Remark mPromiseRemark;
            @SerializedName("statement_remark")
            public Remark mStatementRemark;
            @SerializedName("check_status")
            public int mCheckStatus;

            /**
             * Each check pairs an int status with display text from a matching "_str" key. These
             * are separate JSON fields, and no code here keeps them consistent with each other.
             */
            public static class CheckInfo {
                @SerializedName("cost_status")
                public int mCostStatus;
                @SerializedName("cost_status_str")
                public String mCostStatusStr;
                @SerializedName("rel_status")
                public int mRelStatus;
                @SerializedName("rel_status_str")
                public String mRelStatusStr;
                @SerializedName("sj_status")
                public int mSjStatus;
                @SerializedName("sj_status_str")
                public String mSjStatusStr;
                @SerializedName("zhenliao_status")
                public int mZhenliaoStatus;
                @SerializedName("zhenliao_status_str")
                public String mZhenliaoStatusStr;
                @SerializedName("sk_status")
                public int mSkStatus;
                @SerializedName("sk_status_str")
                public String mSkStatusStr;
            }

            public static class BaseInfo {
                @SerializedName("diseaseShow")
                public int mDiseaseShow;
                @SerializedName("diseaseName")
                public String mDiseaseName;
                @SerializedName("family_status")
                public int mFamilyStatus;
                @SerializedName("family_status_str")
                public String mFamilyStatusStr;
                @SerializedName("secure_status")
                public int mSecureStatus;
                @SerializedName("secure_status_str")
                public String mSecureStatusStr;
                @SerializedName("sk_username")
                public String mSkUsername;
                @SerializedName("sj_username")
                public String mSjUsername;
                @SerializedName("hospitalShow")
                public int mHospitalShow;
                @SerializedName("hospitalName")
                public String mHospitalName;
            }

            /**
             * Unlike the other holders in this file, this one can be placed in a Parcel, so the
             * fields written and the fields read must line up.
             */
            public static class MoneyFlow implements Parcelable {
                @SerializedName("status")
                public int mStatus;
                @SerializedName("title")
                public String mTitle;
                @SerializedName("summary")
                public String mSummary;
                @SerializedName("list")
                public List<String> mList;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes status, title, summary and then the list, and the Parcel constructor
                    // reads them in the same order; a new field must be added to both at the same
                    // position.
                    dest.writeInt(this.mStatus);
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mSummary);
                    // writeStringList writes a null list as a marker that createStringArrayList
                    // turns back into null, so a missing list comes back as null rather than as an
                    // empty list.
                    dest.writeStringList(this.mList);
                }

                /**
                 * This is the only constructor and it is package-private, so outside this package
                 * instances come only through CREATOR.
                 */
                MoneyFlow(Parcel in) {
                    this.mStatus = in.readInt();
                    this.mTitle = in.readString();
                    this.mSummary = in.readString();
                    this.mList = in.createStringArrayList();
                }

                public static final Creator<MoneyFlow> CREATOR = new Creator<MoneyFlow>() {
                    @Override
                    public MoneyFlow createFromParcel(Parcel source) {
                        return new MoneyFlow(source);
                    }

                    @Override
                    public MoneyFlow[] newArray(int size) {
                        return new MoneyFlow[size];
                    }
                };
            }
        }

        public static class ConfirmInfo {
            @SerializedName("total")
            public int mTotal;
            @SerializedName("hasConfirm")
            public int mHasConfirm;
            /**
             * mTotal and mHasConfirm arrive as separate ints next to this list, and nothing here
             * compares the list size with mTotal.
             */
            @SerializedName("list")
            public List<Confirm> mConfirmList;

            public static class Confirm {
                @SerializedName("content")
                public String mContent;
                @SerializedName("face")
                public String mFace;
                @SerializedName("relation")
                public String mRelation;
            }
        }

        public static class Support {
            @SerializedName("content")
            public String mContent;
            @SerializedName("face")
            public String mFace;
            /**
             * The supporter's total arrives as text, like the project amounts.
             */
            @SerializedName("total_money")
            public String mTotalMoney;
            @SerializedName("username")
            public String mUsername;
        }
    }
}
