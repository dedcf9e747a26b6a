/*
 * Holds a response whose data is a list of project entries, each with ids, code, title, time,
 * type, a remaining-value string and pictures.
 */
package com.lansano.app.android.aixinchou.model;

import java.util.ArrayList;
import java.util.List;

public class Project extends BaseModel {

    public List<DataBean> data;


    public static class DataBean {

        public String projectid;
        public String projectcode;
        public String title;
        public String addtime;
        public String pro_type;
        public String remain;

        public ArrayList<Pic> pics;
    }


}
