package com.dalsaria.dbmusic.model.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 左侧边栏
 */
public class LeftMenuBean implements Parcelable {

    @IntDef(flag = true,
            value = {
                    MenuType.MY,
                    MenuType.CHOICE,
                    MenuType.LEADERBOARD,
                    MenuType.TRANSCEIVER,
                    MenuType.SINGER,
                    MenuType.EMPTY,
                    MenuType.FIND,
                    MenuType.SONG_LIST,
                    MenuType.SQUARE,
                    MenuType.MUSIC_LIBRARY,
                    MenuType.VARIETY_SHOW,
                    MenuType.CHILDREN,
                    MenuType.MV,
                    MenuType.KARAOKE,
                    MenuType.SEARCH,
                    MenuType.VIP,
                    MenuType.SET,
                    MenuType.KTV_SINGLE,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
        int MY = 1;
        int CHOICE = 2;
        int LEADERBOARD = 3;
        int TRANSCEIVER = 4;
        int SINGER = 5;
        int EMPTY = 6;
        int FIND = 7;
        int SONG_LIST = 8;
        int SQUARE = 9;
        int MUSIC_LIBRARY = 10;
        int VARIETY_SHOW = 11;
        int CHILDREN = 12;
        int MV = 13;
        int KARAOKE = 14;
        int SEARCH = 15;
        int VIP = 16;
        int SET = 17;
        int KTV_SINGLE = 18;
    }

    public String title;
    public int type;
    @SerializedName("default")
    public int select;

    public LeftMenuBean(@MenuType int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getSelect() {
        return select;
    }

    public String getTitle() {
        return title;
    }

    @MenuType
    public int getType() {
        return type;
    }

    public LeftMenuBean setSelect(int select) {
        this.select = select;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(@MenuType int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LeftMenuBean{" +
                "title='" + title + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.select);
    }

    public LeftMenuBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.select = in.readInt();
    }

    public static final Creator<LeftMenuBean> CREATOR = new Creator<LeftMenuBean>() {
        @Override
        public LeftMenuBean createFromParcel(Parcel source) {
            return new LeftMenuBean(source);
        }

        @Override
        public LeftMenuBean[] newArray(int size) {
            return new LeftMenuBean[size];
        }
    };
}
