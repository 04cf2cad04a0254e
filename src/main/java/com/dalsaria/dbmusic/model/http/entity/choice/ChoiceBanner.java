/*
 * Models a banner block. ChoiceBanner inherits the shared block fields from HomeBaseItem and adds
 * a list of ChoiceItemBanner entries, which Gson fills from the JSON key "list". Both classes are
 * Parcelable. The outer writeToParcel writes the base fields first and then the list, and the
 * Parcel constructor reads them back in that same order, so the two must change together. Each
 * entry writes and reads its own fields in a fixed sequence, with its jump configuration nested as
 * a Parcelable.
 */
package com.dalsaria.dbmusic.model.http.entity.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBanner extends HomeBaseItem implements Parcelable {

    /**
     * Gson maps the JSON key "list" to this field; a response without that key leaves it null.
     */
    @SerializedName("list")
    public List<ChoiceItemBanner> banner;


    public ChoiceBanner() {
    }

    public List<ChoiceItemBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<ChoiceItemBanner> banner) {
        this.banner = banner;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before it reads the
        // list.
        super.writeToParcel(dest, flags);
        // writeList stores each entry together with its class name, which is why readList below
        // needs a class loader to rebuild them.
        dest.writeList(this.banner);
    }

    public ChoiceBanner(Parcel in) {
        super(in);
        // A fresh list is made here because readList only appends into an existing list, so banner
        // is a list object, not null, after unparcelling.
        this.banner = new ArrayList<ChoiceItemBanner>();
        in.readList(this.banner, ChoiceItemBanner.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild ChoiceBanner objects from a Parcel.
     */
    public static final Parcelable.Creator<ChoiceBanner> CREATOR = new Parcelable.Creator<ChoiceBanner>() {
        @Override
        public ChoiceBanner createFromParcel(Parcel source) {
            return new ChoiceBanner(source);
        }

        @Override
        public ChoiceBanner[] newArray(int size) {
            return new ChoiceBanner[size];
        }
    };

    /**
     * One banner slide; the JSON keys "img", "play_id" and "play_type" fill imgfront, playId and
     * playType.
     */
    public static class ChoiceItemBanner implements Parcelable {
        public int id;
        public String subtitle;
        public String title;
        public int btype;
        @SerializedName("img")
        public String imgfront;
        public String imgback;
        public String url;
        public String tinyimg;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public JumpConfig jumpConfig;

        public ChoiceItemBanner() {
        }

        public int getBtype() {
            return btype;
        }

        public int getId() {
            return id;
        }

        public String getImgback() {
            return imgback;
        }

        public String getImgfront() {
            return imgfront;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getPlayId() {
            return playId;
        }

        public int getPlayType() {
            return playType;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTinyimg() {
            return tinyimg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public void setImgfront(String imgfront) {
            this.imgfront = imgfront;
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

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTinyimg(String tinyimg) {
            this.tinyimg = tinyimg;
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
         * Eleven values in a fixed sequence; the Parcel constructor below must read the same types
         * in the same order, or every later field is read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.subtitle);
            dest.writeString(this.title);
            dest.writeInt(this.btype);
            dest.writeString(this.imgfront);
            dest.writeString(this.imgback);
            dest.writeString(this.url);
            dest.writeString(this.tinyimg);
            // writeParcelable also handles a null jumpConfig, which readParcelable then returns as
            // null.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
        }

        public ChoiceItemBanner(Parcel in) {
            this.id = in.readInt();
            this.subtitle = in.readString();
            this.title = in.readString();
            this.btype = in.readInt();
            this.imgfront = in.readString();
            this.imgback = in.readString();
            this.url = in.readString();
            this.tinyimg = in.readString();
            // The class loader lets readParcelable locate JumpConfig's CREATOR from the class name
            // that writeParcelable stored.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.playId = in.readString();
            this.playType = in.readInt();
        }

        public static final Creator<ChoiceItemBanner> CREATOR = new Creator<ChoiceItemBanner>() {
            @Override
            public ChoiceItemBanner createFromParcel(Parcel source) {
                return new ChoiceItemBanner(source);
            }

            @Override
            public ChoiceItemBanner[] newArray(int size) {
                return new ChoiceItemBanner[size];
            }
        };
    }
}
