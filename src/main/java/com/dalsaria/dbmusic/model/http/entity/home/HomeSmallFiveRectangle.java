/*
 * Models a home-page row of small tiles whose items Gson reads from either "list" or
 * "rec_circle_list". The row and each HomeItemSmallFiveRectangle are Parcelable. The row writes
 * HomeBaseItem's state through super.writeToParcel and then the typed item list, and its Parcel
 * constructor reads both back in that order using the item CREATOR. getChildData hands the same
 * list to code that works with any HomeBaseItem, and each item reports its play id and type
 * through IPlayingState.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单行 五个假方块
 */
public class HomeSmallFiveRectangle extends HomeBaseItem<HomeSmallFiveRectangle.HomeItemSmallFiveRectangle> implements Parcelable{

    /**
     * Gson accepts either key; if a response carries both, the one parsed last wins. The field
     * stays null when neither key is present.
     */
    @SerializedName(value ="list", alternate = "rec_circle_list")
    public List<HomeItemSmallFiveRectangle> data;

    /**
     * Kept explicit because the Parcel constructor removes the implicit default constructor.
     */
    public HomeSmallFiveRectangle() {
    }

    @Override
    public List<HomeItemSmallFiveRectangle> getChildData() {
        return data;
    }

    public List<HomeItemSmallFiveRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemSmallFiveRectangle> data) {
        this.data = data;
    }


    public static class HomeItemSmallFiveRectangle implements Parcelable, IPlayingState {
        public HomeItemSmallFiveRectangle() {
        }

        public int id;
        public String img;
        /**
         * Filled from JSON "title" or "name"; when Gson serializes the object it writes the field
         * back as "title".
         */
        @SerializedName(value ="title",alternate = "name")
        public String name;
        public String url;
        @SerializedName("sort")
        public int sortX;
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

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getName() {
            return name;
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

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setName(String name) {
            this.name = name;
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

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the wire format: id, img, name, url, sortX, jumpConfig, playId,
         * playType. The Parcel constructor must read the same sequence, because a mismatch shifts
         * every later value.
         */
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

        /**
         * Reads the values in writeToParcel's order; a JumpConfig written as null is returned as
         * null.
         */
        public HomeItemSmallFiveRectangle(Parcel in) {
            this.id = in.readInt();
            this.img = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.sortX = in.readInt();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        /**
         * Used by the row's createTypedArrayList to rebuild each item.
         */
        public static final Parcelable.Creator<HomeItemSmallFiveRectangle> CREATOR = new Parcelable.Creator<HomeItemSmallFiveRectangle>() {
            @Override
            public HomeItemSmallFiveRectangle createFromParcel(Parcel source) {
                return new HomeItemSmallFiveRectangle(source);
            }

            @Override
            public HomeItemSmallFiveRectangle[] newArray(int size) {
                return new HomeItemSmallFiveRectangle[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * HomeBaseItem's fields are written first, then the child list. The Parcel constructor reads
     * them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList records the size first, or -1 for a null list, then each item's
        // writeToParcel output, so an empty list and a null list stay distinct after a round trip.
        dest.writeTypedList(this.data);
    }

    public HomeSmallFiveRectangle(Parcel in) {
        super(in);
        // Runs after super(in) has consumed the base fields, so the parcel position is at the list
        // size. createTypedArrayList returns null for -1 and otherwise a new ArrayList.
        this.data = in.createTypedArrayList(HomeItemSmallFiveRectangle.CREATOR);
    }

    /**
     * Lets Android rebuild a whole row, base fields and items, from a Parcel.
     */
    public static final Parcelable.Creator<HomeSmallFiveRectangle> CREATOR = new Parcelable.Creator<HomeSmallFiveRectangle>() {
        @Override
        public HomeSmallFiveRectangle createFromParcel(Parcel source) {
            return new HomeSmallFiveRectangle(source);
        }

        @Override
        public HomeSmallFiveRectangle[] newArray(int size) {
            return new HomeSmallFiveRectangle[size];
        }
    };
}
