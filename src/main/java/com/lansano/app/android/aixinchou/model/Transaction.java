/*
 * Holds one page of transaction entries from a response, with a more-pages flag and a type string;
 * each entry carries ids, display strings, money, title and a face value.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.List;

public class Transaction extends BaseModel {

    public DataBean data;

    public static class DataBean {

        /**
         * MyTransactionFragment treats 1 as more pages to load; any other value ends loading more.
         */
        public int hasMore;
        public String type;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String userid;
            public String laberStr;
            public String statusStr;
            public String addtime;
            // 1 when a detail page can be opened
            public int detail;
            public String money;
            public String title;
            public String status;
            public String face;

        }
    }
}
