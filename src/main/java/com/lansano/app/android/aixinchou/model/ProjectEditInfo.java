/*
 * Data holder for a project being edited. DataBean keeps its scalar values as Strings, even
 * numeric-looking ones such as projectid, money_need and duration, next to a list of Pic and a
 * HintRule.RuleBean.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.List;

public class ProjectEditInfo extends BaseModel {

  public DataBean data;

  public static class DataBean {

    public String projectid;
    public String title;
    public String delivery_time;
    public String projectcode;
    public String type;
    public String money_need;
    public String duration;
    public String content_item;
    public String content;
    public List<Pic> pics;
    public HintRule.RuleBean rule;
  }
}
