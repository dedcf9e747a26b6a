/*
 * Maps a response whose "data" object holds a withdrawal rule and a list of bank cards; each
 * @SerializedName ties an m-prefixed field to its JSON key.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankCardList extends BaseModel {

    @SerializedName("data")
    public Data mData;

    public static class Data {

        @SerializedName("withdraw_rule")
        public WithdrawRule mWithdrawRule;
        @SerializedName("bank_list")
        public List<BankCard> mBankList;

        public static class WithdrawRule {
            @SerializedName("show")
            public int mShow;
            @SerializedName("content")
            public String mContent;
        }

    }
}
