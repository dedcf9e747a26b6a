package com.lansano.app.android.aixinchou.model;

/**
 * One of the user's bank cards.
 */
public class BankCard {
    public String cardid;
    public String bank_en;
    public String bank_cn;
    public String card_no;
    public String name;
}
