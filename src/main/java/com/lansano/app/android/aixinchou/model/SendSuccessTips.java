/*
 * Holds a success-tips response whose Tips payload can be passed between Android components as a
 * Parcelable. Tips writes its strings, ints, string lists and nested Remark values into a Parcel
 * in one fixed order. Its package-private Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The nested Remark does the same for its content, key list and url. Tips
 * writes each Remark either singly, with its class name, or as typed lists read back through
 * Remark.CREATOR.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendSuccessTips extends BaseModel{

    public Tips tips;

    /**
     * Inside Tips the name Remark resolves to the nested Tips.Remark below, not to the model
     * package's Remark, so content, remain, phone_remark and both remark lists hold that nested
     * type.
     */
    public static class Tips implements Parcelable{
        public String type;
        public String title;
        public String msg;
        public Remark content;
        /**
         * return is a Java keyword, so this Gson annotation maps the JSON key return onto a field
         * called action.
         */
        @SerializedName("return")
        public String action;
        public int share_btn;
        public int return_type;
        public Remark remain;
        public String projectid;
        public String projectcode;
        public String projecttype;
        public String relation;
        public String help_url;
        public List<String> key1;
        public List<String> key2;
        public String remark_title;
        public String remark_title2;
        public List<Remark> remark_list;
        public List<Remark> remark_list2;
        public Remark phone_remark;

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.msg);
            // writeParcelable records the class name before the object, and readParcelable needs a
            // class loader to resolve it; a null Remark is written as a marker and read back as
            // null.
            dest.writeParcelable(this.content, flags);
            dest.writeString(this.action);
            dest.writeInt(this.share_btn);
            dest.writeInt(this.return_type);
            dest.writeParcelable(this.remain, flags);
            dest.writeString(this.projectid);
            dest.writeString(this.projectcode);
            dest.writeString(this.projecttype);
            dest.writeString(this.relation);
            dest.writeString(this.help_url);
            // writeStringList stores a null list as length -1, which createStringArrayList turns
            // back into null, so null and empty lists stay distinct after the round trip.
            dest.writeStringList(this.key1);
            dest.writeStringList(this.key2);
            dest.writeString(this.remark_title);
            dest.writeString(this.remark_title2);
            // writeTypedList writes no class name per element, only a presence flag and the item's
            // own fields, so the reader has to name Remark.CREATOR explicitly; null elements come
            // back as null.
            dest.writeTypedList(this.remark_list);
            dest.writeTypedList(this.remark_list2);
            dest.writeParcelable(this.phone_remark, flags);
        }

        /**
         * Only CREATOR calls this constructor in the code here; it reads every field in exactly
         * the order writeToParcel wrote them.
         */
        Tips(Parcel in) {
            this.type = in.readString();
            this.title = in.readString();
            this.msg = in.readString();
            // The class loader lets readParcelable find Tips.Remark's CREATOR from the class name
            // written by writeParcelable.
            this.content = in.readParcelable(Remark.class.getClassLoader());
            this.action = in.readString();
            this.share_btn = in.readInt();
            this.return_type = in.readInt();
            this.remain = in.readParcelable(Remark.class.getClassLoader());
            this.projectid = in.readString();
            this.projectcode = in.readString();
            this.projecttype = in.readString();
            this.relation = in.readString();
            this.help_url = in.readString();
            this.key1 = in.createStringArrayList();
            this.key2 = in.createStringArrayList();
            this.remark_title = in.readString();
            this.remark_title2 = in.readString();
            this.remark_list = in.createTypedArrayList(Remark.CREATOR);
            this.remark_list2 = in.createTypedArrayList(Remark.CREATOR);
            this.phone_remark = in.readParcelable(Remark.class.getClassLoader());
        }

        /**
         * The Parcelable contract looks up this public static field named CREATOR to rebuild
         * single Tips objects and arrays of them.
         */
        public static final Creator<Tips> CREATOR = new Creator<Tips>() {
            @Override
            public Tips createFromParcel(Parcel source) {
                return new Tips(source);
            }

            @Override
            public Tips[] newArray(int size) {
                return new Tips[size];
            }
        };

        /**
         * Parcelable in its own right so that Tips can nest it, singly or in lists.
         */
        public static class Remark implements Parcelable {

            public String content;
            public List<String> key;
            public String url;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.content);
                dest.writeStringList(this.key);
                dest.writeString(this.url);
            }

            /**
             * Reads content, key and url in the order writeToParcel wrote them; a null key list
             * comes back as null.
             */
            Remark(Parcel in) {
                this.content = in.readString();
                this.key = in.createStringArrayList();
                this.url = in.readString();
            }

            /**
             * Tips uses this creator directly through createTypedArrayList for its two Remark
             * lists.
             */
            public static final Creator<Remark> CREATOR = new Creator<Remark>() {
                @Override
                public Remark createFromParcel(Parcel source) {
                    return new Remark(source);
                }

                @Override
                public Remark[] newArray(int size) {
                    return new Remark[size];
                }
            };
        }
    }
}
