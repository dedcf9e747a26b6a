package com.lansano.app.android.aixinchou.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a project's lists: a progress entry or a support record with its replies, or a
 * section title. itemType: 1 title, 2 progress entry, 3 support record, 4 "full dynamics".
 */
public class Comment implements MultiItemEntity {
    public int itemType;
    public String text;
    public String donateid;
    public String userid;
    public String username;
    public String face;
    public String money;
    public String content;
    public String addtime;
    public List<String> pics;
    public SysInfo sys_info;
    public List<CommentsListBean> comments_list = new ArrayList<>();

    public Comment(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class SysInfo {
        public String title;
        public String article_url;
    }

    public static class CommentsListBean {
        public String username;
        public String content;
    }
}
