/*
 * Adds no fields of its own to HomeBaseItem. Parcelling simply delegates to the base class, and
 * the class declares two ad type constants.
 */
package com.dalsaria.dbmusic.model.http.entity.comm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告 基类
 */
public class AdBaseItem<T> extends HomeBaseItem<T> {
    /**
     * Source retention means this annotation is dropped at compile time; the values are plain int
     * constants, and nothing here checks fields against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        //广告
        int KEY_ONE_RECTANGLE = 100;

        //广告
        int KEY_FIVE_RECTANGLE = 101;
    }

    public AdBaseItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public AdBaseItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a plain AdBaseItem, so only the base fields come back; subclasses use their own
     * CREATOR.
     */
    public static final Parcelable.Creator<AdBaseItem> CREATOR = new Parcelable.Creator<AdBaseItem>() {
        @Override
        public AdBaseItem createFromParcel(Parcel source) {
            return new AdBaseItem(source);
        }

        @Override
        public AdBaseItem[] newArray(int size) {
            return new AdBaseItem[size];
        }
    };
}
