package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * The system messages the server holds for the user, newest first.
 */
public class SysMessage extends BaseModel {
    public List<Data> data;

    public static class Data {
        public String title;
        public String content;
        public String addtime;
    }
}
