/*
 * Models a section of HomeItemOneRectangle entries that extends AdBaseItem, which Gson fills from
 * JSON and which is parceled for Android components. AdBaseItem reaches the entries through
 * getChildData. writeToParcel puts AdBaseItem's fields ahead of the entry list. Each entry writes
 * and reads its ten fields in one fixed order and reports play id and type through IPlayingState.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.comm.AdBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeOneRectangleBean extends AdBaseItem<HomeOneRectangleBean.HomeItemOneRectangle> implements Parcelable {

    /**
     * Only a "list" key fills data; without it data stays null.
     */
    @SerializedName("list")
    public List<HomeItemOneRectangle> data;

    /**
     * Hands AdBaseItem this section's entries; it is the same list object that getData returns.
     */
    @Override
    public List<HomeItemOneRectangle> getChildData() {
        return data;
    }

    public List<HomeItemOneRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemOneRectangle> data) {
        this.data = data;
    }


    public HomeOneRectangleBean() {
    }

    /**
     * Calls super.writeToParcel first so AdBaseItem's fields precede the entry list in the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    /**
     * Rebuilds the entry list through HomeItemOneRectangle.CREATOR; a null list written by
     * writeTypedList comes back as null.
     */
    public HomeOneRectangleBean(Parcel in) {
        this.data = in.createTypedArrayList(HomeItemOneRectangle.CREATOR);
    }

    public static final Creator<HomeOneRectangleBean> CREATOR = new Creator<HomeOneRectangleBean>() {
        @Override
        public HomeOneRectangleBean createFromParcel(Parcel source) {
            return new HomeOneRectangleBean(source);
        }

        @Override
        public HomeOneRectangleBean[] newArray(int size) {
            return new HomeOneRectangleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * One entry; its id is a String, so it is parceled with writeString and readString rather than
     * as an int.
     */
    public static class HomeItemOneRectangle implements Parcelable, IPlayingState {
        public String id;
        public String title;
        public String img;
        public String url;
        public String tag;
        /**
         * Raw int from the "isplay" key, not interpreted in this class.
         */
        public int isplay;
        @SerializedName("sort")
        public int sortX;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public JumpConfig jumpConfig;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTag() {
            return tag;
        }

        public int getIsplay() {
            return isplay;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public HomeItemOneRectangle() {
        }

        public int getSortX() {
            return sortX;
        }

        public void setSortX(int sortX) {
            this.sortX = sortX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, title, img, url, tag, isplay, sortX, playId, playType and then JumpConfig.
         * The Parcel constructor reads in exactly this order, so a field added here must go in at
         * the same spot there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeString(this.tag);
            dest.writeInt(this.isplay);
            dest.writeInt(this.sortX);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
            // JumpConfig goes last as a nested Parcelable under the caller's flags; a null one
            // reads back as null.
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Any change to this read order must match writeToParcel; otherwise values shift into the
         * wrong fields, for example the title value ending up in id.
         */
        public HomeItemOneRectangle(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.tag = in.readString();
            this.isplay = in.readInt();
            this.sortX = in.readInt();
            this.playId = in.readString();
            this.playType = in.readInt();
            // The class loader lets readParcelable create the nested JumpConfig.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * Static CREATOR that Android uses to rebuild entries; the section passes it to
         * createTypedArrayList.
         */
        public static final Creator<HomeItemOneRectangle> CREATOR = new Creator<HomeItemOneRectangle>() {
            @Override
            public HomeItemOneRectangle createFromParcel(Parcel source) {
                return new HomeItemOneRectangle(source);
            }

            @Override
            public HomeItemOneRectangle[] newArray(int size) {
                return new HomeItemOneRectangle[size];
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
