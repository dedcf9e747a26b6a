/*
 * Holds one picture's id, full address and thumbnail address, matched from JSON by field name, and
 * can be put in a Parcel. A static helper collects only the full addresses from a list.
 */
package com.lansano.app.android.aixinchou.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Pic implements Parcelable {
    public String picid;
    public String addr;
    public String addr_thumb;

    public Pic() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order picid, addr, addr_thumb must match the reads in the protected
        // constructor.
        dest.writeString(this.picid);
        dest.writeString(this.addr);
        dest.writeString(this.addr_thumb);
    }

    protected Pic(Parcel in) {
        this.picid = in.readString();
        this.addr = in.readString();
        this.addr_thumb = in.readString();
    }

    public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel source) {
            return new Pic(source);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    /**
     * The full addresses of the given pictures, in their order.
     */
    public static ArrayList<String> addresses(List<Pic> pics) {
        // For two pics whose addr values are "a" and "b", the result is ["a", "b"]. An empty list
        // gives an empty result, a null addr is copied as null, and a null list or null element
        // throws NullPointerException.
        ArrayList<String> addresses = new ArrayList<>();
        for (Pic pic : pics) {
            addresses.add(pic.addr);
        }
        return addresses;
    }
}
