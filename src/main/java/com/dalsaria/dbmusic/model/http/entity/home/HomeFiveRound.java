/*
 * Models a section that holds a list of HomeItemFiveRound entries, which Gson fills from JSON and
 * which Android components pass to each other in a Parcel. HomeBaseItem reaches the entries
 * through getChildData, and getData returns the same list. Each entry carries display fields, a
 * JumpConfig, and the play id and type it reports through IPlayingState. Each entry also parcels
 * its own fields in a fixed sequence that its Parcel constructor reads back.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 圆形图
 */
public class HomeFiveRound extends HomeBaseItem<HomeFiveRound.HomeItemFiveRound> implements Parcelable {

    /**
     * Either a "list" or a "rec_circle_list" JSON key fills this field, so both response shapes
     * map to the same list; when neither key is present it stays null.
     */
    @SerializedName(value = "list", alternate = {"rec_circle_list"})
    public List<HomeItemFiveRound> data;

    /**
     * Gives HomeBaseItem this section's entries; it returns the field itself, so changes made
     * through it show up in data and getData.
     */
    @Override
    public List<HomeItemFiveRound> getChildData() {
        return data;
    }

    public List<HomeItemFiveRound> getData() {
        return data;
    }

    public void setData(List<HomeItemFiveRound> data) {
        this.data = data;
    }


    public HomeFiveRound() {
    }

    /**
     * HomeBaseItem's fields go first, then the item list; HomeFiveRound(Parcel) reads them in the
     * same order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    /**
     * A null list written by writeTypedList comes back as null here, not as an empty list, so
     * getChildData can return null after a round trip.
     */
    public HomeFiveRound(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeItemFiveRound.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild sections, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<HomeFiveRound> CREATOR = new Parcelable.Creator<HomeFiveRound>() {
        @Override
        public HomeFiveRound createFromParcel(Parcel source) {
            return new HomeFiveRound(source);
        }

        @Override
        public HomeFiveRound[] newArray(int size) {
            return new HomeFiveRound[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * One entry of the section; besides its display fields it reports the "play_id" and
     * "play_type" values through IPlayingState.
     */
    public static class HomeItemFiveRound implements Parcelable, IPlayingState {
        public int id;
        public String img;
        /**
         * Gson fills name from either a "title" or a "name" key.
         */
        @SerializedName(value = "title", alternate = {"name"})
        public String name;
        public String url;
        @SerializedName("sort")
        public int sortX;
        public JumpConfig jumpConfig;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSortX(int sortX) {
            this.sortX = sortX;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getSortX() {
            return sortX;
        }

        public HomeItemFiveRound() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them (id, img, name, url,
         * sortX, jumpConfig, playId, playType); a field added on one side only shifts every later
         * read and corrupts the entry.
         */
        public HomeItemFiveRound(Parcel in) {
            this.id = in.readInt();
            this.img = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.sortX = in.readInt();
            // readParcelable needs a class loader to build the nested JumpConfig; a null
            // jumpConfig written by writeParcelable reads back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.img);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeInt(this.sortX);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
        }

        public static final Parcelable.Creator<HomeItemFiveRound> CREATOR = new Parcelable.Creator<HomeItemFiveRound>() {
            @Override
            public HomeItemFiveRound createFromParcel(Parcel source) {
                return new HomeItemFiveRound(source);
            }

            @Override
            public HomeItemFiveRound[] newArray(int size) {
                return new HomeItemFiveRound[size];
            }
        };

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
