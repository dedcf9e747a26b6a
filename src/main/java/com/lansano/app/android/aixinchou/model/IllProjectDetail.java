package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.b.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model for a project detail page; Remark fields here refer to the package's top-level
 * Remark class.
 */
public class IllProjectDetail extends BaseModel {

    @c_2(a = "data")
    public Data mData;

    public static class Data {

        @c_2(a = "projectinfo")
        public ProjectInfo mProjectInfo;

        @c_2(a = "userinfo")
        public UserInfo mUserInfo;

        @c_2(a = "addition")
        public Addition mAddition;
        /**
         * The field name differs from the annotation key; renaming either one changes which value
         * fills it.
         */
        @c_2(a = "jinzhan_list")
        public List<Comment> mProgress;
        @c_2(a = "support_list")
        public List<Support> mSupportList;

        @c_2(a = "confirm_info")
        public ConfirmInfo mConfirmInfo;

        public static class ProjectInfo {
            @c_2(a = "canReply")
            public int mCanReply;
            /**
             * Counts are ints, but money_donated and money_need are Strings, so any sum or
             * comparison needs parsing first.
             */
            @c_2(a = "count_donated")
            public int mCountDonated;
            @c_2(a = "is_self")
            public int mIsSelf;
            @c_2(a = "canClick")
            public int mCanClick;
            @c_2(a = "addtime")
            public String mAddtime;
            @c_2(a = "title")
            public String mTitle;
            @c_2(a = "type")
            public String mType;
            @c_2(a = "money_donated")
            public String mMoneyDonated;
            @c_2(a = "count_share")
            public int mCountShare;
            @c_2(a = "money_need")
            public String mMoneyNeed;
            @c_2(a = "content")
            public String mContent;
            /**
             * ArrayList rather than List, matching the Pic lists in ProjectDetail.
             */
            @c_2(a = "pics")
            public ArrayList<Pic> mPics;
            /**
             * The misspelled "moeny" key is kept as is; correcting it would leave the field empty.
             */
            @c_2(a = "moeny_armory_list")
            public List<Armory> mMoenyArmoryList;
            @c_2(a = "share_armory_list")
            public List<Armory> mShareArmoryList;
            @c_2(a = "showManage")
            public int mShowManage;
            /**
             * Visibility comes from mShow, content from mContent; both are carried together in one
             * object.
             */
            @c_2(a = "weixinfee_remark")
            public WeiXinFeeRemark mWeiXinFeeRemark;
            @c_2(a = "close_comment_status")
            public int mCloseCommentStatus;
            @c_2(a = "close_comment_remark")
            public String mCloseCommentRemark;

            public class WeiXinFeeRemark {
                @c_2(a = "content")
                public String mContent;
                @c_2(a = "show")
                public int mShow;
            }

            public class Armory {
                @c_2(a = "face")
                public String mFace;
            }
        }

        public static class UserInfo {
            @c_2(a = "username")
            public String mUsername;
            @c_2(a = "face")
            public String mFace;
        }

        public static class Addition {
            @c_2(a = "relation")
            public String mRelation;
            @c_2(a = "base_info")
            public BaseInfo mBaseInfo;

            @c_2(a = "check_info")
            public CheckInfo mCheckInfo;

            @c_2(a = "money_flow")
            public MoneyFlow mMoneyFlow;

            @c_2(a = "assure_remark")
            public Remark mAssureRemark;

            @c_2(a = "promise_remark")
            public Remark mPromiseRemark;
            @c_2(a = "statement_remark")
            public Remark mStatementRemark;
            @c_2(a = "check_status")
            public int mCheckStatus;

            /**
             * Each int status is paired with a display string, so the int can be tested and the
             * string shown without a lookup table.
             */
            public static class CheckInfo {
                @c_2(a = "cost_status")
                public int mCostStatus;
                @c_2(a = "cost_status_str")
                public String mCostStatusStr;
                @c_2(a = "rel_status")
                public int mRelStatus;
                @c_2(a = "rel_status_str")
                public String mRelStatusStr;
                @c_2(a = "sj_status")
                public int mSjStatus;
                @c_2(a = "sj_status_str")
                public String mSjStatusStr;
                @c_2(a = "zhenliao_status")
                public int mZhenliaoStatus;
                @c_2(a = "zhenliao_status_str")
                public String mZhenliaoStatusStr;
                @c_2(a = "sk_status")
                public int mSkStatus;
                @c_2(a = "sk_status_str")
                public String mSkStatusStr;
            }

            /**
             * The Show flags sit beside the names they gate: mDiseaseShow with mDiseaseName,
             * mHospitalShow with mHospitalName.
             */
            public static class BaseInfo {
                @c_2(a = "diseaseShow")
                public int mDiseaseShow;
                @c_2(a = "diseaseName")
                public String mDiseaseName;
                @c_2(a = "family_status")
                public int mFamilyStatus;
                @c_2(a = "family_status_str")
                public String mFamilyStatusStr;
                @c_2(a = "secure_status")
                public int mSecureStatus;
                @c_2(a = "secure_status_str")
                public String mSecureStatusStr;
                @c_2(a = "sk_username")
                public String mSkUsername;
                @c_2(a = "sj_username")
                public String mSjUsername;
                @c_2(a = "hospitalShow")
                public int mHospitalShow;
                @c_2(a = "hospitalName")
                public String mHospitalName;
            }

            /**
             * Parcelable so it can be passed on its own; unlike ProjectDetail's MoneyFlow it
             * carries its own mStatus.
             */
            public static class MoneyFlow implements Parcelable {
                @c_2(a = "status")
                public int mStatus;
                @c_2(a = "title")
                public String mTitle;
                @c_2(a = "summary")
                public String mSummary;
                @c_2(a = "list")
                public List<String> mList;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.mStatus);
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mSummary);
                    // A null list is written as a length of -1 and comes back as null, not as an
                    // empty list.
                    dest.writeStringList(this.mList);
                }

                /**
                 * Package-private, so it is reached through CREATOR or from this package.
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

        /**
         * mTotal and mHasConfirm come in as separate values; nothing here ties them to
         * mConfirmList.size().
         */
        public static class ConfirmInfo {
            @c_2(a = "total")
            public int mTotal;
            @c_2(a = "hasConfirm")
            public int mHasConfirm;
            @c_2(a = "list")
            public List<Confirm> mConfirmList;

            public static class Confirm {
                @c_2(a = "content")
                public String mContent;
                @c_2(a = "face")
                public String mFace;
                @c_2(a = "relation")
                public String mRelation;
            }
        }

        public static class Support {
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "face")
            public String mFace;
            @c_2(a = "total_money")
            public String mTotalMoney;
            @c_2(a = "username")
            public String mUsername;
        }
    }
}
