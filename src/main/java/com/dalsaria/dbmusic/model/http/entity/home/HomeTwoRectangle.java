/*
 * Models a home-page row of two-rectangle tiles. Gson reads the "list" array into
 * HomeItemTwoRectangle items with title, image, url, sort order, tag, an isplay flag, play id and
 * type for IPlayingState, and a JumpConfig. Row and items are Parcelable: the row writes
 * HomeBaseItem's state and then the typed item list, and its Parcel constructor reads them back in
 * that order using the item CREATOR. getChildData exposes the same list to code that handles any
 * HomeBaseItem.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单行两个长方形
 */
public class HomeTwoRectangle extends HomeBaseItem<HomeTwoRectangle.HomeItemTwoRectangle> implements Parcelable{
    /**
     * Explicit because the Parcel constructor removes the implicit no-arg constructor.
     */
    public HomeTwoRectangle() { }

    /**
     * Null when the response has no "list".
     */
    @SerializedName("list")
    public List<HomeItemTwoRectangle> data;

    @Override
    public List<HomeItemTwoRectangle> getChildData() {
        return data;
    }

    public List<HomeItemTwoRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemTwoRectangle> data) {
        this.data = data;
    }


    public static class HomeItemTwoRectangle implements Parcelable, IPlayingState {
        /**
         * Explicit because the Parcel constructor removes the implicit no-arg constructor.
         */
        public HomeItemTwoRectangle() { }

        public int id;
        public String title; //标题
        public String img;
        public String url;
        @SerializedName("sort")
        public int sortX;
        public String tag; //标签
        public int isplay;

        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public JumpConfig jumpConfig;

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

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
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
         * The layout is id, title, img, url, sortX, tag, isplay, playId, playType, then jumpConfig
         * last. The Parcel constructor follows the same sequence, so any change must be mirrored
         * there, or later values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeInt(this.sortX);
            dest.writeString(this.tag);
            dest.writeInt(this.isplay);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Reads in writeToParcel's order; null strings and a null JumpConfig come back as null.
         */
        public HomeItemTwoRectangle(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.sortX = in.readInt();
            this.tag = in.readString();
            this.isplay = in.readInt();
            this.playId = in.readString();
            this.playType = in.readInt();
            // Read last because it was written last; JumpConfig's class loader lets the parcel
            // locate its CREATOR.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * Used by the row's createTypedArrayList; newArray returns null-filled arrays.
         */
        public static final Parcelable.Creator<HomeItemTwoRectangle> CREATOR = new Parcelable.Creator<HomeItemTwoRectangle>() {
            @Override
            public HomeItemTwoRectangle createFromParcel(Parcel source) {
                return new HomeItemTwoRectangle(source);
            }

            @Override
            public HomeItemTwoRectangle[] newArray(int size) {
                return new HomeItemTwoRectangle[size];
            }
        };
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        // Writes the size, or -1 for null, then each item.
        dest.writeTypedList(this.data);
    }

    public HomeTwoRectangle(Parcel in) {
        super(in);
        // A -1 marker yields null and any other size a new ArrayList, so null and empty lists
        // survive the round trip as written.
        this.data = in.createTypedArrayList(HomeItemTwoRectangle.CREATOR);
    }

    /**
     * Unmarshals a full row, base state and items.
     */
    public static final Parcelable.Creator<HomeTwoRectangle> CREATOR = new Parcelable.Creator<HomeTwoRectangle>() {
        @Override
        public HomeTwoRectangle createFromParcel(Parcel source) {
            return new HomeTwoRectangle(source);
        }

        @Override
        public HomeTwoRectangle[] newArray(int size) {
            return new HomeTwoRectangle[size];
        }
    };
}
