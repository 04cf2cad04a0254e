/*
 * Models a home-page row of three-rectangle tiles. Gson fills the "list" array with
 * HomeItemThreeRectangle items carrying title, subtitle, image, url, sort order, tag, an isplay
 * flag, a JumpConfig, and the play id and type exposed through IPlayingState. The row and its
 * items are Parcelable. writeToParcel stores HomeBaseItem's state and then the typed item list,
 * and the Parcel constructor reads them back in the same sequence through the item CREATOR.
 * getChildData gives code that treats rows as HomeBaseItem the same list reference.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单行 三个长方形
 */
public class HomeThreeRectangle extends HomeBaseItem<HomeThreeRectangle.HomeItemThreeRectangle> implements Parcelable{
    /**
     * Kept because the Parcel constructor would otherwise leave the class without a no-arg
     * constructor.
     */
    public HomeThreeRectangle() { }

    /**
     * Null if the response has no "list" key.
     */
    @SerializedName("list")
    public List<HomeItemThreeRectangle> data;

    @Override
    public List<HomeItemThreeRectangle> getChildData() {
        return data;
    }

    public List<HomeItemThreeRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemThreeRectangle> data) {
        this.data = data;
    }


    public static class HomeItemThreeRectangle implements Parcelable, IPlayingState {
        /**
         * Same reason as for the row: the Parcel constructor removes the implicit no-arg one.
         */
        public HomeItemThreeRectangle() { }

        public int id;
        public String title; //标题
        public String subtitle; //副标题
        public String img;
        public String url;
        @SerializedName("sort")
        public int sortX;
        public String tag; //标签
        public JumpConfig jumpConfig;
        public int isplay;

        @SerializedName(value ="play_id")
        public String playId;
        @SerializedName(value ="play_type")
        public int playType;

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
         * The layout is id, title, subtitle, img, url, sortX, tag, jumpConfig, isplay, playId,
         * playType. Here jumpConfig sits in the middle, unlike in other item classes in this
         * package, so this order cannot be copied from them; it must match this class's own Parcel
         * constructor exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeInt(this.sortX);
            dest.writeString(this.tag);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeInt(this.isplay);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
        }

        /**
         * Reads back in writeToParcel's order; a mismatch shifts every later value onto the wrong
         * field.
         */
        public HomeItemThreeRectangle(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.sortX = in.readInt();
            this.tag = in.readString();
            // Passing JumpConfig's class loader lets the parcel find that class's CREATOR.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.isplay = in.readInt();
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        /**
         * Used by the row's createTypedArrayList; newArray gives an array of null slots.
         */
        public static final Parcelable.Creator<HomeItemThreeRectangle> CREATOR = new Parcelable.Creator<HomeItemThreeRectangle>() {
            @Override
            public HomeItemThreeRectangle createFromParcel(Parcel source) {
                return new HomeItemThreeRectangle(source);
            }

            @Override
            public HomeItemThreeRectangle[] newArray(int size) {
                return new HomeItemThreeRectangle[size];
            }
        };
    }

    /**
     * Returns 0 because nothing parcelled here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, so the Parcel constructor's super(in) consumes them before the
        // list is read.
        super.writeToParcel(dest, flags);
        // Writes the size, or -1 for a null list, followed by each item's own writeToParcel
        // output.
        dest.writeTypedList(this.data);
    }

    public HomeThreeRectangle(Parcel in) {
        super(in);
        // createTypedArrayList returns null for the -1 marker and a new ArrayList otherwise, so
        // null and empty lists stay distinct.
        this.data = in.createTypedArrayList(HomeItemThreeRectangle.CREATOR);
    }

    /**
     * Unmarshals a whole row, base state plus items.
     */
    public static final Parcelable.Creator<HomeThreeRectangle> CREATOR = new Parcelable.Creator<HomeThreeRectangle>() {
        @Override
        public HomeThreeRectangle createFromParcel(Parcel source) {
            return new HomeThreeRectangle(source);
        }

        @Override
        public HomeThreeRectangle[] newArray(int size) {
            return new HomeThreeRectangle[size];
        }
    };
}
