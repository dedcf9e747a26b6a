/*
 * Maps a project detail response whose fields have no @SerializedName, so each JSON key must equal
 * the Java field name, mixed styles included, such as canClick, remainStatus and is_self. Project
 * holds the main text, amounts, pictures, progress, confirmations, rank and price lists, plus an
 * Addition block of check statuses and remarks. Only its MoneyFlow type implements Parcelable; the
 * other nested types only hold values.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectDetail extends BaseModel {

    public Project project;

    public static class Project {
        public int is_self;
        public int can_reply;
        public int canClick;
        public String title;
        public String face;
        public String type;
        /**
         * The donated total is a String while money_need is an int, so one of them must be
         * converted before the two can be compared.
         */
        public String money_donated_total;
        public int money_need;
        public String content;
        public ArrayList<Pic> pics;
        public String addtime;
        public int show_manage;
        public int is_trust;
        public int count_donated;
        public int is_zs;
        public int close_comment_status;
        public int remainStatus;
        public String remain;
        public String close_comment_remark;
        public String delivery_time;
        public ArrayList<Confirm> confirm;
        /**
         * Progress entries come from the "jinzhan" key and use the same Comment type as the
         * progress list in IllProjectDetail.
         */
        public ArrayList<Comment> jinzhan;
        public int confirm_num;
        public String username;
        public String userid;
        public String believe_num;
        public int content_type;
        public ArrayList<Rank> rank_list;
        public ArrayList<Price> price_list;
        public String content_url;

        public Addition addition;

        public String shipping_remark;

        /**
         * Unlike MoneyFlow in IllProjectDetail, this one has no status of its own; Addition keeps
         * that value separately as money_flow_status.
         */
        public static class MoneyFlow implements Parcelable {
            public String title;
            public String summary;
            public ArrayList<String> list;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes title, summary and then the list; the constructor below reads them in
                // this order, and a null list comes back as null.
                dest.writeString(this.title);
                dest.writeString(this.summary);
                dest.writeStringList(this.list);
            }

            /**
             * This is the only constructor and it is package-private, so outside this package
             * instances come only through CREATOR.
             */
            MoneyFlow(Parcel in) {
                this.title = in.readString();
                this.summary = in.readString();
                this.list = in.createStringArrayList();
            }

            public static final Creator<MoneyFlow> CREATOR = new Creator<MoneyFlow>() {
                @Override
                public MoneyFlow createFromParcel(Parcel source) {
                    return new MoneyFlow(source);
                }

                @Override
                public MoneyFlow[] newArray(int size) {
                    return new MoneyFlow[size];
                }
            };
        }


        public static class Rank {
            public String userid;
            public String face;
        }

        public static class Confirm {
            public String id;
            public String username;
            public String face;
            public String relation;
            public String content;
        }

        public static class Price {
            public int id;
            public String desc;
            public String gift_pic;
            public String pay_money;
            public String sale_num;
            public String last_num;
        }

        public static class Addition {
            public String relation;
            public String is_org;
            public int is_show_family;
            /**
             * Several int statuses here sit beside matching "_str" display text from separate
             * keys, and no code ties each pair together.
             */
            public int check_status;
            public int sk_ziliao_status;
            public int is_show_secure;
            public int sj_zhenliao_status;
            public String sj_zhenliao_status_str;
            public String sk_zhengming_str;
            public String sk_ziliao_status_str;
            public String secure_content;
            public MoneyFlow money_flow_remark;
            public int money_flow_status;
            /**
             * checked_remark uses the top-level Remark, which can be put in a Parcel, while
             * addition_remark uses the two-field NotAuthRemark declared below.
             */
            public Remark checked_remark;
            public NotAuthRemark addition_remark;
            public String sk_zijin_status_str;
            public int sk_zijin_status;
            public String sk_username;
            public String disease;
            public String hospitalname;
            public int diseaseShow;
            public String diseaseRemark;
            public int sj_iden_status;
            public int hospitalShow;
            public String sj_username;
            public String sj_iden_status_str;
            public String family_content;
            public String sk_zijin_yongtu;
        }

        public static class NotAuthRemark {
            public int status;
            public String content;
        }
    }
}
