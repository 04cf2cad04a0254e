/*
 * Home block that carries one message string beside the base fields. It writes msg after the base
 * fields, and the Parcel constructor reads it back from that same position.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The child type is String, but getChildData is not overridden, so it still returns null.
 */
public class HomeErrorStringItem extends HomeBaseItem<String> {
    public String msg;

    public HomeErrorStringItem() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.msg);
    }

    public HomeErrorStringItem(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel appends msg last.
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeErrorStringItem> CREATOR = new Parcelable.Creator<HomeErrorStringItem>() {
        @Override
        public HomeErrorStringItem createFromParcel(Parcel source) {
            return new HomeErrorStringItem(source);
        }

        @Override
        public HomeErrorStringItem[] newArray(int size) {
            return new HomeErrorStringItem[size];
        }
    };
}
