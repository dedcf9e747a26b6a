/*
 * Response holder with project id and code as Strings, plus Tips wrapping one love_remark.
 */
package com.lansano.app.android.aixinchou.model;

public class SendProject extends BaseModel {

  public String projectid;

  public String projectcode;

  public Tips tips;

  public static class Tips {

    public Remark love_remark;

  }
}
