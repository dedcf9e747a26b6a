package com.lansano.app.android.aixinchou.model;

import com.b.b.a.c_2;

import java.util.List;

public class BankCardList extends BaseModel {

    /**
     * Withdraw rule and card list are both nested under one data object.
     */
    @c_2(a = "data")
    public Data mData;

    public static class Data {

        @c_2(a = "withdraw_rule")
        public WithdrawRule mWithdrawRule;
        @c_2(a = "bank_list")
        public List<BankCard> mBankList;

        public static class WithdrawRule {
            @c_2(a = "show")
            public int mShow;
            @c_2(a = "content")
            public String mContent;
        }

    }
}
