/*
 * Data holder whose RuleBean carries text content, a list of key strings, four remark strings and
 * two Remark objects; ProjectEditInfo reuses RuleBean.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.ArrayList;

public class HintRule extends BaseModel {

  public RuleBean rule;

  public static class RuleBean {
    public String content;

    public ArrayList<String> key;

    public String content_remark;

    public String pic_remark;

    public String item_remark;

    public String duration_remark;

    public Remark shipping_remark;

    public Remark promise_remark;
  }
}
