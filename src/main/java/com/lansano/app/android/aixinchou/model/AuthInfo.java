/*
 * Gson decodes the patient-verification answer into these classes, mapping snake_case JSON keys to
 * m-prefixed fields through @SerializedName. Renaming a field leaves decoding intact, but changing
 * an annotation string does not.
 */
package com.lansano.app.android.aixinchou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The patient information of a project: identity, proof pictures, supplements and the reasons a
 * check refused them.
 */
public class AuthInfo extends BaseModel {
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("submit_status")
        public int mSubmitStatus;
        @SerializedName("addition_info")
        public AdditionInfo mAdditionInfo;
        @SerializedName("iden_pic_remark")
        public Remark mIdenPicRemark;
        @SerializedName("refuse_info")
        public RefuseInfo mRefuseInfo;
        /**
         * The proof section has one general remark plus, for each numbered picture, a picture slot
         * and its own remark; keys missing from the JSON leave those fields null.
         */
        @SerializedName("zhengming_remark")
        public Remark mZhengmingRemark;
        @SerializedName("zhengming_pic1")
        public Pic mZhengmingPic1;
        @SerializedName("zhengming_pic2")
        public Pic mZhengmingPic2;
        @SerializedName("zhengming_pic3")
        public Pic mZhengmingPic3;
        @SerializedName("zhengming_remark1")
        public Remark mZhengmingRemark1;
        @SerializedName("zhengming_remark2")
        public Remark mZhengmingRemark2;
        @SerializedName("zhengming_remark3")
        public Remark mZhengmingRemark3;
        @SerializedName("other_pic_remark")
        public Remark mOtherPicRemark;
        /**
         * Holds the extra pictures beyond the three numbered ones; it is null, not empty, when the
         * key is absent.
         */
        @SerializedName("other_pics")
        public List<Pic> mOtherPics;

        public static class AdditionInfo {
            @SerializedName("sj_username")
            public String mSjUsername;
            @SerializedName("sj_idnum")
            public String mSjIdnum;
            @SerializedName("sj_pic_type")
            public String mSjPicType;
            @SerializedName("sj_pic_iden")
            public String mSjPicIden;
        }

        /**
         * One refusal text per group: basic details, identity picture and proof pictures.
         */
        public static class RefuseInfo {
            @SerializedName("sj_basic_reason")
            public String mSjBasicReason;
            @SerializedName("sj_pic_iden_reason")
            public String mSjPicIdenReason;
            @SerializedName("sj_pic_zhengming_reason")
            public String mSjPicZhengmingReason;
        }
    }
}
