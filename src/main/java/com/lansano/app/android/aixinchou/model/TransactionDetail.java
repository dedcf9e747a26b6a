package com.lansano.app.android.aixinchou.model;

/**
 * One transaction of the user.
 */
public class TransactionDetail extends BaseModel {
    public Transaction.DataBean.ListBean data;
}
