package com.lansano.app.android.aixinchou.model;

/**
 * The answer to claiming a reward: what to tell about the withdrawal.
 */
public class ReceiveAward extends BaseModel {
    public Remark withdraw_remark;
}
