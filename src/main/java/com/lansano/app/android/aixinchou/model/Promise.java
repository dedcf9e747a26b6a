/*
 * Data holder whose Rule carries a title, content text and a list of key strings.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.List;

public class Promise extends BaseModel {

  public Rule rule;

  public static class Rule {
    public String title;

    public String content;

    public List<String> key;
  }
}
