/*
 * Models a section of HomeItemSingle song entries that Gson fills from JSON. The section itself is
 * Serializable and extends HomeBaseItem without a type argument, so getChildData hands back a raw
 * List. Each entry is Parcelable on its own and reports play id and type through IPlayingState.
 * Entries carry song details such as singer, album, an MV id and a VIP flag, and getMvId reports a
 * "0" MV id as an empty string.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeKtvSingle extends HomeBaseItem implements Serializable {
    @SerializedName("list")
    public List<HomeItemSingle> data;

    /**
     * Returns the data list through a raw List type, so callers get no element type from this
     * method and must cast entries to HomeItemSingle.
     */
    @Override
    public List getChildData() {
        return data;
    }

    public List<HomeItemSingle> getData() {
        return data;
    }

    public void setData(List<HomeItemSingle> data) {
        this.data = data;
    }


    public static class HomeItemSingle implements Parcelable, IPlayingState {
        public String img;
        public String title;
        public String subtitle;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        /**
         * Held as the raw int from "playable_code"; nothing in this class interprets it.
         */
        @SerializedName("playable_code")
        public int playableCode;
        /**
         * 1:VIP0:非VIP
         */
        @SerializedName("is_vip_song")
        public int isVipSong;
        @SerializedName("singer_name")
        public String singerName;
        @SerializedName("album_name")
        public String albumName;
        /**
         * MV ID
         */
        @SerializedName("mv_id")
        public String mvId;
        public JumpConfig jumpConfig;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getPlayableCode() {
            return playableCode;
        }

        public void setPlayableCode(int playableCode) {
            this.playableCode = playableCode;
        }

        public int getIsVipSong() {
            return isVipSong;
        }

        public void setIsVipSong(int isVipSong) {
            this.isVipSong = isVipSong;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        /**
         * Maps the literal "0" to an empty string and passes every other value through unchanged,
         * null included, since TextUtils.equals(null, "0") is false. For example, "0" gives ""
         * while "123" gives "123".
         */
        public String getMvId() {
            if (TextUtils.equals(mvId, "0")) {
                return "";
            }
            return mvId;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public HomeItemSingle() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes mvId raw, so a "0" survives parceling and is turned into "" only by getMvId. The
         * order of these writes is the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
            dest.writeInt(this.playableCode);
            dest.writeInt(this.isVipSong);
            dest.writeString(this.singerName);
            dest.writeString(this.albumName);
            dest.writeString(this.mvId);
            // The nested JumpConfig goes last; a null one is written as a null marker and reads
            // back as null.
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Reads the eleven fields in the order writeToParcel writes them, strings with readString
         * and ints with readInt; a mismatch between the two shifts every later value.
         */
        public HomeItemSingle(Parcel in) {
            this.img = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.playId = in.readString();
            this.playType = in.readInt();
            this.playableCode = in.readInt();
            this.isVipSong = in.readInt();
            this.singerName = in.readString();
            this.albumName = in.readString();
            this.mvId = in.readString();
            // The class loader is needed for readParcelable to create the JumpConfig instance.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * Static CREATOR that Android's Parcelable mechanism uses to rebuild entries and arrays of
         * them.
         */
        public static final Creator<HomeItemSingle> CREATOR = new Creator<HomeItemSingle>() {
            @Override
            public HomeItemSingle createFromParcel(Parcel source) {
                return new HomeItemSingle(source);
            }

            @Override
            public HomeItemSingle[] newArray(int size) {
                return new HomeItemSingle[size];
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
