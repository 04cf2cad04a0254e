/*
 * Models a home-page row of single-line entries: Gson fills "list" with HomeItemSingle records,
 * and getChildData hands that same list to code that works with any HomeBaseItem. Each record
 * carries display text, play id and type for IPlayingState, VIP and playable codes, singer, album,
 * MV id and a JumpConfig. Each record can be written to and rebuilt from an Android Parcel in one
 * fixed field order.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 单行信息展示数据
 */
public class HomeSingle extends HomeBaseItem implements Serializable{
    /**
     * Null when the response has no "list" key; nothing here substitutes an empty list.
     */
    @SerializedName(value = "list")
    public List<HomeItemSingle> data;

    /**
     * Returns the field itself through the raw List type, so callers of the base type get
     * unchecked elements and see any later setData.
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

        /**
         * Declared explicitly because the Parcel constructor removes the implicit no-arg
         * constructor that Gson or plain callers can use.
         */
        public HomeItemSingle() { }

        public String img;
        public String title;
        public String subtitle;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        @SerializedName("playable_code")
        public int playableCode;
        @SerializedName("is_vip_song")
        public int isVipSong; // 是否vip
        @SerializedName(value = "singer_name")
        public String singerName; //歌手名
        @SerializedName(value = "album_name")
        public String albumName; //专辑名

        @SerializedName(value = "mv_id")
        public String mvId; //MV id

        public JumpConfig jumpConfig;

        public String getAlbumName() {
            return albumName;
        }

        public String getImg() {
            return img;
        }

        public int getIsVipSong() {
            return isVipSong;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        /**
         * "0" 表示没有 MV，返回空串
         */
        public String getMvId() {
            // A null mvId does not equal "0", so it is returned unchanged; for example "0" gives
            // "" and "12" gives "12".
            return TextUtils.equals(mvId, "0") ? "" : mvId;
        }

        @Override
        public String getPlayId() {
            return playId;
        }

        @Override
        public int getPlayType() {
            return playType;
        }

        public int getPlayableCode() {
            return playableCode;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsVipSong(int isVipSong) {
            this.isVipSong = isVipSong;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setPlayableCode(int playableCode) {
            this.playableCode = playableCode;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is img, title, subtitle, playId, playType, playableCode, isVipSong,
         * singerName, albumName, mvId, jumpConfig. The Parcel constructor reads exactly this
         * sequence, so any added or moved field must change both places, or later values land in
         * the wrong fields.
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
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Rebuilds an entry in writeToParcel's order; mvId is restored raw, so getMvId still maps
         * "0" afterwards.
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
            // JumpConfig's class loader lets the parcel resolve that type's CREATOR; a null
            // written earlier reads back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * Android looks up this public static field to unmarshal entries; newArray returns an
         * array of null slots.
         */
        public static final Parcelable.Creator<HomeItemSingle> CREATOR = new Parcelable.Creator<HomeItemSingle>() {
            @Override
            public HomeItemSingle createFromParcel(Parcel source) {
                return new HomeItemSingle(source);
            }

            @Override
            public HomeItemSingle[] newArray(int size) {
                return new HomeItemSingle[size];
            }
        };
    }
}
