package com.lansano.app.android.aixinchou.model;

/**
 * The signed-in member, as the sign-in answers it; the session is in the BaseModel fields.
 */
public class Member extends BaseModel {
    public String member_code;
    public String username;
    public String phone;
    public String face;
}
