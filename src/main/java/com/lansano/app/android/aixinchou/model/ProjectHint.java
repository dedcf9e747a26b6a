/*
 * Maps the guidance texts for a project form under "data": a header and footer, guides for each
 * section, remarks with placeholders, and an agreement and a promise. Four fields reuse the
 * top-level Remark, which can be put in a Parcel; the other types are declared here and only hold
 * JSON.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectHint extends BaseModel {

    @SerializedName("data")
    public Data mData;

    public static class Data {

        /**
         * The picture guide uses the top-level Remark, so unlike the title and content guides it
         * can also carry pics and a status.
         */
        @SerializedName("pic_guide")
        public Remark mPicGuide;

        @SerializedName("title_guide")
        public TitleGuide mTitleGuide;

        @SerializedName("content_guide")
        public ContentGuide mContentGuide;

        @SerializedName("footer_remark")
        public Remark mFooterRemark;
        @SerializedName("header_remark")
        public HeaderRemark mHeaderRemark;
        @SerializedName("project_agreement")
        public Remark mProjectAgreement;
        @SerializedName("project_promise")
        public Remark mProjectPromise;
        @SerializedName("pic_remark")
        public PicRemark mPicRemark;

        @SerializedName("title_remark")
        public TitleRemark mTitleRemark;

        @SerializedName("content_remark")
        public ContentRemark mContentRemark;

        @SerializedName("money_remark")
        public MoneyRemark mMoneyRemark;

        public class HeaderRemark {

            @SerializedName("content")
            public String mContent;
            @SerializedName("header_pic")
            public String mHeaderPic;
        }

        /**
         * PicRemark, ContentGuide and TitleGuide read the same three keys (content, key and title)
         * but are separate types, so a change to one does not reach the others.
         */
        public static class PicRemark {
            @SerializedName("content")
            public String mContent;
            @SerializedName("key")
            public List<String> mKey;
            @SerializedName("title")
            public String mTitle;
        }

        public static class ContentGuide {
            @SerializedName("content")
            public String mContent;
            @SerializedName("key")
            public List<String> mKey;
            @SerializedName("title")
            public String mTitle;
        }

        /**
         * ContentRemark and TitleRemark each pair a title with a placeholder string taken from
         * their own keys.
         */
        public static class ContentRemark {
            @SerializedName("placeholder")
            public String mPlaceholder;
            @SerializedName("title")
            public String mTitle;
        }

        public static class TitleGuide {
            @SerializedName("content")
            public String mContent;
            @SerializedName("key")
            public List<String> mKey;
            @SerializedName("title")
            public String mTitle;
        }

        public static class TitleRemark {
            @SerializedName("placeholder")
            public String mPlaceholder;
            @SerializedName("title")
            public String mTitle;
        }

        public static class MoneyRemark {
            @SerializedName("remark")
            public String mRemark;
            /**
             * This int comes from its own key, separate from the weixinfee_remark text, so each
             * can be present without the other.
             */
            @SerializedName("weixinfee_show")
            public int mWeiXinFeeShow;
            @SerializedName("weixinfee_remark")
            public String mWeiXinFeeRemark;
            @SerializedName("placeholder")
            public String mPlaceholder;
            @SerializedName("title")
            public String mTitle;
        }
    }
}
