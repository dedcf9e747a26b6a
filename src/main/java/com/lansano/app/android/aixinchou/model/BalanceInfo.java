/*
 * Gson decodes the balance answer: the balance as text, two ints, and one entry per project with
 * money to withdraw.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's balance and the projects with money to withdraw.
 */
public class BalanceInfo extends BaseModel {
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("balance")
        public String mBalance;
        @SerializedName("can_withdraw")
        public int mCanWithdraw;
        @SerializedName("has_bank")
        public int mHasBank;
        @SerializedName("project_list")
        public List<Project> mProjectList;

        /**
         * Inside Data, this nested Project shadows the model package's Project, so code here must
         * qualify the other one by its package to use it.
         */
        public static class Project {
            @SerializedName("itemid")
            public String mItemId;
            @SerializedName("projectid")
            public String mProjectId;
            @SerializedName("projectcode")
            public String mProjectCode;
            @SerializedName("type")
            public String mProjectType;
            @SerializedName("relation")
            public String mRelation;
            @SerializedName("title")
            public String mTitle;
            @SerializedName("need_check")
            public int mNeedCheck;
            /**
             * Unlike mBalance this amount is a double, so Gson rejects a JSON value it cannot read
             * as a number.
             */
            @SerializedName("money_withdraw")
            public double mMoneyWithdraw;
        }
    }
}
