/*
 * Models a section holding a list of HomeItemFourRectangle entries, which Gson fills from JSON and
 * which Android components pass in a Parcel. HomeBaseItem reaches the entries through
 * getChildData. The section writes HomeBaseItem's fields and then the entry list, and its Parcel
 * constructor reads them back in the same order. Each entry writes and reads its thirteen fields
 * in one fixed sequence and reports play id and type through IPlayingState.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 竖长图
 */
public class HomeFourRectangle extends HomeBaseItem<HomeFourRectangle.HomeItemFourRectangle> implements Parcelable {

    /**
     * Only a "list" key fills the entries; without it data stays null and getChildData returns
     * null.
     */
    @SerializedName("list")
    public List<HomeItemFourRectangle> data;

    /**
     * Returns the field itself, so HomeBaseItem and callers of getData share one list.
     */
    @Override
    public List<HomeItemFourRectangle> getChildData() {
        return data;
    }

    public List<HomeItemFourRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemFourRectangle> data) {
        this.data = data;
    }

    public HomeFourRectangle() {
    }

    /**
     * Writes HomeBaseItem's fields through super before the entry list; the Parcel constructor
     * below must read them in that same order, or every later value is read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeFourRectangle(Parcel in) {
        // super(in) has to run first because the base fields sit ahead of the list in the Parcel;
        // a null list comes back as null from createTypedArrayList.
        super(in);
        this.data = in.createTypedArrayList(HomeItemFourRectangle.CREATOR);
    }

    public static final Creator<HomeFourRectangle> CREATOR = new Creator<HomeFourRectangle>() {
        @Override
        public HomeFourRectangle createFromParcel(Parcel source) {
            return new HomeFourRectangle(source);
        }

        @Override
        public HomeFourRectangle[] newArray(int size) {
            return new HomeFourRectangle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One entry; the play id and type come from the "play_id" and "play_type" keys and are
     * reported through IPlayingState.
     */
    public static class HomeItemFourRectangle implements Parcelable, IPlayingState {

        public int id;
        public String img;
        public String url;
        @SerializedName("sort")
        public int sortX;
        /**
         * Held as a plain int from the "isplay" key; nothing in this class interprets its values.
         */
        public int isplay;
        public String title;
        public String tag;
        public String subtitle;
        public String date;
        public String cartoon;
        public JumpConfig jumpConfig;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public int getSortX() {
            return sortX;
        }

        public int getIsplay() {
            return isplay;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDate() {
            return date;
        }

        public String getCartoon() {
            return cartoon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSortX(int sortX) {
            this.sortX = sortX;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public HomeItemFourRectangle() {
        }

        /**
         * Mirrors writeToParcel field by field: ints for id, sortX, isplay and playType, strings
         * for the rest, and JumpConfig as a nested Parcelable. Inserting a field means inserting
         * it at the same position in both methods.
         */
        public HomeItemFourRectangle(Parcel in) {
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
            // The class loader lets readParcelable instantiate the nested JumpConfig; a null
            // written by writeParcelable reads back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        /**
         * The order here is the contract the Parcel constructor relies on; reordering two string
         * writes without reordering the reads swaps their values, for example title landing in
         * tag.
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
         * Android's Parcelable machinery finds this static CREATOR to rebuild entries;
         * HomeFourRectangle passes it to createTypedArrayList.
         */
        public static final Creator<HomeItemFourRectangle> CREATOR = new Creator<HomeItemFourRectangle>() {
            @Override
            public HomeItemFourRectangle createFromParcel(Parcel source) {
                return new HomeItemFourRectangle(source);
            }

            @Override
            public HomeItemFourRectangle[] newArray(int size) {
                return new HomeItemFourRectangle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        @Override
        public String getPlayId() {
            return playId;
        }

        @Override
        public int getPlayType() {
            return playType;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }
    }


}
