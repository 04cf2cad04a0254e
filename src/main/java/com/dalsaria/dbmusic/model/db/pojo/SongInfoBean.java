/*
 * Carries the detailed playback data for one song: stream and preview URLs with their sizes,
 * preview bounds, lyrics, images, and singer and VIP fields, mostly filled by Gson from JSON. It
 * is Serializable so that SongBean can put it into a Parcel with writeSerializable. Its Room
 * column names carry info_ or _ prefixes, which keeps them apart from SongBean's own columns such
 * as album_img and singer_id. Several accessor pairs reach the same field, and playableCodes keeps
 * its -1 when JSON omits playable_code because Gson runs the no-argument constructor.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.cache.adapter.BooleanTypeAdapter;

/**
 * 歌曲信息
 */
public class SongInfoBean implements Serializable {
    ///是否有导唱
    @SerializedName("has_accompany")
    @JsonAdapter(BooleanTypeAdapter.class)
    public boolean hasAccompany;
    ///专辑图片
    @ColumnInfo(name = "info_album_img")
    public String album_img;
    ///专辑图片
    @ColumnInfo(name = "info_album_img_medium")
    public String album_img_medium;
    ///专辑图片
    @ColumnInfo(name = "info_album_img_mini")
    public String album_img_mini;
    ///专辑图片
    @ColumnInfo(name = "info_album_img_small")
    public String album_img_small;
    ///歌曲时长
    @ColumnInfo(name = "_duration")
    public float duration;
    ///图片
    @ColumnInfo(name = "info_img")
    public String img;
    ///是否需要歌曲VIP
    @SerializedName("is_vip_song")
    @ColumnInfo(name = "_is_vip_song")
    public int isVipSong;
    ///是否vip用户
    @SerializedName("is_vip")
    @Ignore
    public String isVipUser;
    ///是否收藏
    @SerializedName(value = "is_collect", alternate = "is_enjoy")
    public int iscollect;
    ///歌词
    public String lyric;
    ///歌曲的MVID，为0表示此歌没有mv
    @SerializedName("mv_id")
    public String mvId;
    ///歌手背景图列表
    @Ignore
    @SerializedName("singer_backimgs")
    public List<String> singerBackImages;
    ///歌手ID,可能是多个
    @SerializedName("singer_id")
    @ColumnInfo(name = "_singer_id")
    public String singerIds;
    ///歌手名称,可能是多个
    @SerializedName("singer_name")
    @ColumnInfo(name = "_singer_name")
    public String singerNames;
    @Ignore
    @SerializedName("song_has_type")
    public List<String> songHasType;
    ///歌曲ID
    @SerializedName("song_id")
    @ColumnInfo(name = "_song_id")
    public String songIds;
    ///歌曲名称
    @SerializedName("song_name")
    @ColumnInfo(name = "_song_name")
    public String songName;
    ///检查歌曲是否可以播放
    @SerializedName("playable_code")
    public int playableCodes = -1;
    ///歌曲的类型
    @SerializedName("song_type")
    @Ignore
    public int songType;
    ///歌曲大小
    public long song_size;
    ///歌曲大小
    public long song_size_hq;
    ///歌曲大小
    public long song_size_sq;
    ///歌曲URL
    @SerializedName("song_url")
    public String songUrl;
    ///高品
    @SerializedName("song_url_hq")
    @Deprecated
    public String songUrlHq;
    @SerializedName("song_url_sq")
    @Deprecated
    public String songUrlSq;
    ///试听开始位置
    public long try_begin;
    ///试听结束位置
    @SerializedName("try_end")
    public long tryEnd;
    ///试听歌曲大小
    @SerializedName("try_size")
    public long trySize;
    ///试听URL
    @SerializedName("try_url")
    public String tryUrl;
    ///表示该歌曲可以试听
    @SerializedName("try_playable")
    public int tryPlayable;

    /**
     * Returns a float, unlike SongBean.duration, which is a long, so copying between the two needs
     * an explicit conversion.
     */
    public float getDuration() {
        return duration;
    }

    public String getImg() {
        return img;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public int getIscollect() {
        return iscollect;
    }

    public String getLyric() {
        return lyric;
    }


    /**
     * Uses the same mapping as SongBean.getMvId: "0" becomes "", while null and other ids are
     * returned as they are.
     */
    public String getMvId() {
        if (TextUtils.equals(mvId, "0")) {
            return "";
        }
        return mvId;
    }

    public int getPlayableCodes() {
        return playableCodes;
    }

    /**
     * Returns the list held by the field itself, so changes the caller makes to it show up in this
     * object.
     */
    public List<String> getSingerBackImages() {
        return singerBackImages;
    }

    public String getSingerIds() {
        return singerIds;
    }

    public String getSingerNames() {
        return singerNames;
    }

    public List<String> getSongHasType() {
        return songHasType;
    }

    public String getSongIds() {
        return songIds;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongType() {
        return songType;
    }

    /**
     * getSongUrl and getSong_url read the same songUrl field, and setSongUrl and setSong_url both
     * write it, so a value set through either name is seen through both.
     */
    public String getSongUrl() {
        return songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public long getSong_size() {
        return song_size;
    }

    public long getSong_size_hq() {
        return song_size_hq;
    }

    public long getSong_size_sq() {
        return song_size_sq;
    }

    /**
     * Another name for getSongUrl.
     */
    public String getSong_url() {
        return songUrl;
    }

    public long getTryEnd() {
        return tryEnd;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public long getTrySize() {
        return trySize;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public long getTry_begin() {
        return try_begin;
    }

    public String getAlbum_img() {
        return album_img;
    }

    public String getAlbum_img_medium() {
        return album_img_medium;
    }

    public String getAlbum_img_mini() {
        return album_img_mini;
    }

    public String getAlbum_img_small() {
        return album_img_small;
    }

    /**
     * Gson converts the JSON value for hasAccompany through BooleanTypeAdapter instead of its
     * built-in boolean handling. Without JSON input the field stays false.
     */
    public boolean isHasAccompany() {
        return hasAccompany;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
    }

    public void setAlbum_img_medium(String album_img_medium) {
        this.album_img_medium = album_img_medium;
    }

    public void setAlbum_img_mini(String album_img_mini) {
        this.album_img_mini = album_img_mini;
    }

    public void setAlbum_img_small(String album_img_small) {
        this.album_img_small = album_img_small;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHasAccompany(boolean hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }


    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setPlayableCodes(int playableCodes) {
        this.playableCodes = playableCodes;
    }

    public void setSingerBackImages(List<String> singerBackImages) {
        this.singerBackImages = singerBackImages;
    }

    public void setSingerIds(String singerIds) {
        this.singerIds = singerIds;
    }

    public void setSingerNames(String singerNames) {
        this.singerNames = singerNames;
    }

    public void setSongHasType(List<String> songHasType) {
        this.songHasType = songHasType;
    }

    public void setSongIds(String songIds) {
        this.songIds = songIds;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public void setSong_size(long song_size) {
        this.song_size = song_size;
    }

    public void setSong_size_hq(long song_size_hq) {
        this.song_size_hq = song_size_hq;
    }

    public void setSong_size_sq(long song_size_sq) {
        this.song_size_sq = song_size_sq;
    }

    public void setSong_url(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setTryEnd(long tryEnd) {
        this.tryEnd = tryEnd;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    /**
     * Takes an int and widens it into the long trySize, so it writes the same field as setTrySize;
     * for example, 2048 is stored as 2048L.
     */
    public void setTry_size(int trySize) {
        this.trySize = trySize;
    }

    public void setTrySize(long trySize) {
        this.trySize = trySize;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public void setTry_begin(long try_begin) {
        this.try_begin = try_begin;
    }

    /**
     * Leaves every field at its initializer: playableCodes -1, other numbers 0, hasAccompany false
     * and references null.
     */
    public SongInfoBean() {
    }

    /**
     * Lists most fields for logging but omits hasAccompany, mvId, songHasType and songType.
     * singerBackImages prints through List.toString, for example [a, b], or as null.
     */
    @Override
    public String toString() {
        super.toString();
        return "SongInfoBean{" +
                "duration=" + duration +
                ", playableCodes=" + playableCodes +
                ", singerNames='" + singerNames + '\'' +
                ", singerIds='" + singerIds + '\'' +
                ", songIds='" + songIds + '\'' +
                ", songName='" + songName + '\'' +
                ", song_size=" + song_size +
                ", song_size_hq=" + song_size_hq +
                ", song_size_sq=" + song_size_sq +
                ", songUrl='" + songUrl + '\'' +
                ", songUrlHq='" + songUrlHq + '\'' +
                ", songUrlSq='" + songUrlSq + '\'' +
                ", try_begin=" + try_begin +
                ", tryEnd=" + tryEnd +
                ", trySize=" + trySize +
                ", tryUrl='" + tryUrl + '\'' +
                ", lyric='" + lyric + '\'' +
                ", img='" + img + '\'' +
                ", album_img='" + album_img + '\'' +
                ", album_img_medium='" + album_img_medium + '\'' +
                ", album_img_mini='" + album_img_mini + '\'' +
                ", album_img_small='" + album_img_small + '\'' +
                ", iscollect=" + iscollect +
                ", singerBackImages=" + singerBackImages +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", isVipUser='" + isVipUser + '\'' +
                '}';
    }
}
