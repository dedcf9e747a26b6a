package com.lansano.app.android.aixinchou.model;

/**
 * A project's share texts: its link and picture, and a title and content per platform.
 */
public class Share extends BaseModel {
    public ShareBean share;

    public static class ShareBean {
        public String title;
        public String link;
        public String pic;
        public Platform weibo;
        public Platform wx;
        public Platform wx_friend;
        public Platform qq;
        public Platform qzone;
    }

    public static class Platform {
        public String title;
        public String content;
        public String link;
    }
}
