package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * The send page's texts: its title, three features, the footer and its links.
 */
public class SendProjectHint extends BaseModel {
    public Data data;

    public static class Data {
        public String header_title;
        public List<FeatureList> feature_list;
        public String experience_url;
        public String counselor_url;
        public Remark footer_remark;

        public static class FeatureList {
            public String title;
            public String content;
        }

        public static class Remark {
            public String content;
            public List<String> key;
        }
    }
}
