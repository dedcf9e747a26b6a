package com.lansano.app.android.aixinchou.model;

import com.b.b.a.c_2;

import java.util.List;

/**
 * Hint text for the project form; pic_guide, footer_remark, project_agreement and project_promise
 * all reuse the top-level Remark.
 */
public class ProjectHint extends BaseModel {

    @c_2(a = "data")
    public Data mData;

    public static class Data {

        @c_2(a = "pic_guide")
        public Remark mPicGuide;

        @c_2(a = "title_guide")
        public TitleGuide mTitleGuide;

        @c_2(a = "content_guide")
        public ContentGuide mContentGuide;

        @c_2(a = "footer_remark")
        public Remark mFooterRemark;
        @c_2(a = "header_remark")
        public HeaderRemark mHeaderRemark;
        @c_2(a = "project_agreement")
        public Remark mProjectAgreement;
        @c_2(a = "project_promise")
        public Remark mProjectPromise;
        @c_2(a = "pic_remark")
        public PicRemark mPicRemark;

        @c_2(a = "title_remark")
        public TitleRemark mTitleRemark;

        @c_2(a = "content_remark")
        public ContentRemark mContentRemark;

        @c_2(a = "money_remark")
        public MoneyRemark mMoneyRemark;

        /**
         * Holds header text plus a header picture, so it does not reuse Remark.
         */
        public class HeaderRemark {

            @c_2(a = "content")
            public String mContent;
            @c_2(a = "header_pic")
            public String mHeaderPic;
        }

        public static class PicRemark {
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "key")
            public List<String> mKey;
            @c_2(a = "title")
            public String mTitle;
        }

        /**
         * Same shape as TitleGuide, content plus key plus title, but kept as a separate type per
         * section.
         */
        public static class ContentGuide {
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "key")
            public List<String> mKey;
            @c_2(a = "title")
            public String mTitle;
        }

        /**
         * Content and title inputs carry only a placeholder and a title, with no key list.
         */
        public static class ContentRemark {
            @c_2(a = "placeholder")
            public String mPlaceholder;
            @c_2(a = "title")
            public String mTitle;
        }

        public static class TitleGuide {
            @c_2(a = "content")
            public String mContent;
            @c_2(a = "key")
            public List<String> mKey;
            @c_2(a = "title")
            public String mTitle;
        }

        public static class TitleRemark {
            @c_2(a = "placeholder")
            public String mPlaceholder;
            @c_2(a = "title")
            public String mTitle;
        }

        /**
         * Here the fee remark is a flat int flag plus a string, whereas IllProjectDetail wraps it
         * in a WeiXinFeeRemark object.
         */
        public static class MoneyRemark {
            @c_2(a = "remark")
            public String mRemark;
            @c_2(a = "weixinfee_show")
            public int mWeiXinFeeShow;
            @c_2(a = "weixinfee_remark")
            public String mWeiXinFeeRemark;
            @c_2(a = "placeholder")
            public String mPlaceholder;
            @c_2(a = "title")
            public String mTitle;
        }
    }
}
