/*
 * Plain data holder: a BaseModel with one Data payload carrying a project id and code, a title, a
 * face value and two Remark notes.
 */
package com.lansano.app.android.aixinchou.model;

public class DeathTermination extends BaseModel {

  public Data data;

  public static class Data {

    public int projectid;

    public String projectcode;

    public String title;

    public String face;

    public Remark earlyend_remark;

    public Remark terminate_remark;
  }
}
