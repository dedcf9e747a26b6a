/*
 * Holds a list of banks with a text remark above and below it. Each bank entry can be passed
 * between Android components through a Parcel.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Bank extends BaseModel {

    public Remark header_remark;

    public Remark footer_remark;

    public List<BankArrBean> bank_arr;

    /**
     * Because this type is nested, the name Remark inside Bank means this two-field class and not
     * the top-level Remark model.
     */
    public static class Remark {
        public String remark;
        public List<String> key;
    }

    public static class BankArrBean implements Parcelable {
        public String bank_en;

        public String bank_cn;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes bank_en and then bank_cn, and the Parcel constructor reads them in the same
         * order; swapping one side would swap the two names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bank_en);
            dest.writeString(this.bank_cn);
        }

        public static final Creator<BankArrBean> CREATOR = new Creator<BankArrBean>() {
            public BankArrBean createFromParcel(Parcel source) {
                return new BankArrBean(source);
            }

            public BankArrBean[] newArray(int size) {
                return new BankArrBean[size];
            }
        };

        /**
         * This is the only constructor and it is package-private, so code outside this package
         * cannot create an entry with new.
         */
        BankArrBean(Parcel in) {
            this.bank_en = in.readString();
            this.bank_cn = in.readString();
        }
    }
}
