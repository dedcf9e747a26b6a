package com.lansano.app.android.aixinchou.model;

/**
 * The answer of the version check.
 */
public class CheckVersion extends BaseModel {
    public int is_new;
    public int update_status;
    public String version_remark;
}
