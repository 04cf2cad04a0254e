/*
 * Models a block of five rectangle tiles that sits directly on HomeBaseItem. The tile list comes
 * from the JSON key "list" and is exposed both through getData and through the getChildData
 * override, so generic block code sees the same list. Parcelling writes the base fields and then
 * the tiles as a typed list, which HomeItemFiveRectangle.CREATOR rebuilds. Each tile carries
 * display text, a jump configuration and play identifiers, and it reports the play identifiers
 * through IPlayingState.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFiveRectangle extends HomeBaseItem<HomeFiveRectangle.HomeItemFiveRectangle> implements Parcelable {

    /**
     * Filled from "list"; stays null when the key is absent.
     */
    @SerializedName("list")
    public List<HomeItemFiveRectangle> data;

    public HomeFiveRectangle() {
    }

    public List<HomeFiveRectangle.HomeItemFiveRectangle> getData() {
        return data;
    }

    public void setData(List<HomeFiveRectangle.HomeItemFiveRectangle> data) {
        this.data = data;
    }

    /**
     * Returns the same list object as getData, so changes made through either one reach the other.
     */
    @Override
    public List<HomeItemFiveRectangle> getChildData() {
        return getData();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null data is written as a -1 count, and createTypedArrayList below turns that back
        // into null.
        dest.writeTypedList(this.data);
    }

    public HomeFiveRectangle(Parcel in) {
        super(in);
        // The element type is fixed by the CREATOR passed here, since writeTypedList stored no
        // class names.
        this.data = in.createTypedArrayList(HomeItemFiveRectangle.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeFiveRectangle> CREATOR = new Parcelable.Creator<HomeFiveRectangle>() {
        @Override
        public HomeFiveRectangle createFromParcel(Parcel source) {
            return new HomeFiveRectangle(source);
        }

        @Override
        public HomeFiveRectangle[] newArray(int size) {
            return new HomeFiveRectangle[size];
        }
    };

    /**
     * One tile; "sort", "play_id" and "play_type" in JSON fill sortX, playId and playType.
     */
    public static class HomeItemFiveRectangle implements Parcelable, IPlayingState {
        public int id;
        public String img;
        public String url;
        @SerializedName("sort")
        public int sortX;
        public int isplay;
        public String title;
        public String tag;
        public String subtitle;
        public String date;
        public String cartoon;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public JumpConfig jumpConfig;

        public HomeItemFiveRectangle() {
        }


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

        /**
         * IPlayingState methods, here and in getPlayType below; they return the stored values as
         * they are.
         */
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
         * Thirteen values; the constructor below must read the same types in the same order, so a
         * new field has to be added at matching spots in both.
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
            // jumpConfig sits between cartoon and playId in this sequence; moving it on one side
            // only would shift every later read.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
        }

        /**
         * Mirrors writeToParcel field by field; for example, reading playId before jumpConfig
         * would take the wrong bytes for both.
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
            // The class loader lets readParcelable find JumpConfig from the class name written
            // with it; a null jumpConfig comes back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        /**
         * Passed to createTypedArrayList in the outer class to rebuild each tile.
         */
        public static final Creator<HomeItemFiveRectangle> CREATOR = new Creator<HomeItemFiveRectangle>() {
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
}
