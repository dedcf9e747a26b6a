package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * The rewards of the user's invitations: the money earned, how many can be claimed, and the
 * projects of the invited friends.
 */
public class ViewRewards extends BaseModel {
    public int money;
    public int count;
    public FooterRemark footer_remark;
    public Remark tixian_remark;
    public List<ListBean> list;

    public static class FooterRemark {
        public String content;
        public List<String> key;
    }

    public static class ListBean {
        public String projectcode;
        public String title;
        public String username;
        public String money;
    }
}
