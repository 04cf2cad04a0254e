/*
 * Models a home-page row of rectangular tiles that Gson reads from the JSON "list" array into
 * HomeItemFiveRectangle items. Each item holds display text (title, tag, subtitle, date, cartoon),
 * image and url, a sort order, an isplay flag, a JumpConfig, and the play id and type it exposes
 * through IPlayingState. Both the row and its items are Parcelable. The row writes HomeBaseItem's
 * state via super.writeToParcel followed by the typed item list, and its Parcel constructor reads
 * them back in that sequence with the item CREATOR. getChildData returns the same list for code
 * that handles any HomeBaseItem.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单行大图  五个长方形
 */
public class HomeSmallPrefecture extends HomeBaseItem<HomeSmallPrefecture.HomeItemFiveRectangle> implements Parcelable{
    /**
     * Explicit because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public HomeSmallPrefecture() {
    }

    /**
     * Null when the response lacks "list"; getChildData and getData return this same reference.
     */
    @SerializedName("list")
    public List<HomeItemFiveRectangle> data;

    @Override
    public List<HomeItemFiveRectangle> getChildData() {
        return data;
    }

    public List<HomeItemFiveRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemFiveRectangle> data) {
        this.data = data;
    }


    public static class HomeItemFiveRectangle implements Parcelable, IPlayingState{
        /**
         * Needed alongside the Parcel constructor so that a no-arg constructor still exists.
         */
        public HomeItemFiveRectangle() { }

        public int id;
        public String img;
        public String url;
        @SerializedName("sort")
        public int sortX;
        public int isplay;
        public String title; //标题
        public String tag; //标签
        public String subtitle; //副标题
        public String date; //日期
        public String cartoon; //动画
        public JumpConfig jumpConfig;

        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;

        public String getCartoon() {
            return cartoon;
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIsplay() {
            return isplay;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        @Override
        public String getPlayId() {
            return playId;
        }

        @Override
        public int getPlayType() {
            return playType;
        }

        public int getSortX() {
            return sortX;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setSortX(int sortX) {
            this.sortX = sortX;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The wire layout is id, img, url, sortX, isplay, the five strings from title through
         * cartoon, jumpConfig, playId, playType. The Parcel constructor mirrors it, so any edit
         * must be made in both places, or the fields after the change are read from the wrong
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeInt(this.sortX);
            dest.writeInt(this.isplay);
            dest.writeString(this.title);
            dest.writeString(this.tag);
            dest.writeString(this.subtitle);
            dest.writeString(this.date);
            dest.writeString(this.cartoon);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
        }

        /**
         * Reads in writeToParcel's order; null strings and a null JumpConfig survive the round
         * trip as null.
         */
        public HomeItemFiveRectangle(Parcel in) {
            this.id = in.readInt();
            this.img = in.readString();
            this.url = in.readString();
            this.sortX = in.readInt();
            this.isplay = in.readInt();
            this.title = in.readString();
            this.tag = in.readString();
            this.subtitle = in.readString();
            this.date = in.readString();
            this.cartoon = in.readString();
            // JumpConfig's class loader lets the parcel resolve that type's CREATOR.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        /**
         * Used by the row's createTypedArrayList to rebuild items; newArray returns an array of
         * nulls.
         */
        public static final Parcelable.Creator<HomeItemFiveRectangle> CREATOR = new Parcelable.Creator<HomeItemFiveRectangle>() {
            @Override
            public HomeItemFiveRectangle createFromParcel(Parcel source) {
                return new HomeItemFiveRectangle(source);
            }

            @Override
            public HomeItemFiveRectangle[] newArray(int size) {
                return new HomeItemFiveRectangle[size];
            }
        };
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that HomeSmallPrefecture(Parcel) can hand the parcel to
        // super(in) before reading the list.
        super.writeToParcel(dest, flags);
        // Writes the list size, or -1 when the list is null, and then each item.
        dest.writeTypedList(this.data);
    }

    public HomeSmallPrefecture(Parcel in) {
        super(in);
        // An empty list comes back as an empty ArrayList and a null list as null, because
        // createTypedArrayList reads that size marker.
        this.data = in.createTypedArrayList(HomeItemFiveRectangle.CREATOR);
    }

    /**
     * Entry point Android uses to unmarshal a whole row.
     */
    public static final Parcelable.Creator<HomeSmallPrefecture> CREATOR = new Parcelable.Creator<HomeSmallPrefecture>() {
        @Override
        public HomeSmallPrefecture createFromParcel(Parcel source) {
            return new HomeSmallPrefecture(source);
        }

        @Override
        public HomeSmallPrefecture[] newArray(int size) {
            return new HomeSmallPrefecture[size];
        }
    };
}
