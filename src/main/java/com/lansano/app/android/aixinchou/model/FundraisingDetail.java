package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * A project's first target and the fundraising rounds added to it.
 */
public class FundraisingDetail extends BaseModel {
    public Data data;

    public static class Data {
        public String title;
        public String face;
        public String money_need;
        public List<Round> list;
    }

    public static class Round {
        public String money_need;
        public int duration;
        public String content;
        public String addtime;
    }
}
