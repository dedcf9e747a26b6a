/*
 * Groups a rule block of key strings and content, the bank card list, and a list of projects with
 * money totals and a check flag.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * 提现信息
 */

public class WithdrawInfo extends BaseModel {

    public WithdrawRule withdraw_rule;

    public List<BankCard> bankcards;

    public List<Project> project_list;


    public static class WithdrawRule {

        public List<String> key;
        public String content;


    }

    /**
     * Inside WithdrawInfo this nested class shadows the model Project class, so project_list holds
     * these entries, not Project responses.
     */
    public static class Project {
        public String itemid;
        public String projectid;
        public String projectcode;
        public String type;
        public String title;
        public String face;
        public double total_money;
        public int need_check;
        public String relation;
        public double money_donated;


    }
}
