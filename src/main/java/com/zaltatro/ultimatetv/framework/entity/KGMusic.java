/*
 * Holds one song's metadata and moves it between components: ids and names, duration, singer and
 * album images, playability flags, source and MV id. A KGMusic can be built from a Song, written
 * to and rebuilt from a Parcel in one fixed field order, or turned into a KGFile for a chosen
 * quality. makeFileKey joins the song id and a quality into the file key that toKGFile stamps on
 * each file. The public fields and the getters and setters read and write the same state, so a
 * change through one is seen through the other.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.io.Serializable;

@Keep
public class KGMusic implements Parcelable, Serializable, Cloneable {
    //试听
    public static final int QUALITY_TRY = -2;
    //未知
    public static final int QUALITY_NONE = -1;
    /**
     * The non-negative codes rise from standard to super; any of these ints can be passed as the
     * quality to makeFileKey and toKGFile.
     */
    public static final int QUALITY_STANDARD = 0;
    public static final int QUALITY_HIGH = 1;
    public static final int QUALITY_SUPER = 2;

    //歌曲id
    public String songId;
    //歌曲名
    public String songName;
    //歌曲特殊id
    public String songExtraId;
    //歌曲时长
    public int duration;
    //歌手id
    public String singerId;
    //歌手名
    public String singerName;
    //歌手图片
    public String singerImg;
    //专辑id
    public String albumId;
    //专辑名
    public String albumName;
    //专辑图片
    public String albumImg;
    //专辑图片：迷你图
    public String albumImgMini;
    //专辑图片：小图
    public String albumImgSmall;
    //专辑图片：中图
    public String albumImgMedium;
    //专辑图片：大图
    public String albumImgLarge;
    /**
     * Starts at -1 only for objects made with the no-arg constructor; the Parcel and Song
     * constructors overwrite it.
     */
    public int playableCode = -1;
    /**
     * The getter is isVipSong and the setter is setVipSong; the Song constructor sets it from a
     * number, true for any nonzero value.
     */
    public boolean isVipSong;
    public boolean tryPlayable;

    /**
     * 来源
     */
    public String fromSource;
    /**
     * 来源定义的id
     */
    public String fromSourceId;

    /**
     * Defaults to the string "-1", which survives only the no-arg constructor; the Parcel and Song
     * constructors replace it, possibly with null.
     */
    public String mvId = "-1";

    /**
     * Joins id and quality with a hyphen, so songId "123" at quality 1 gives "123-1" and the same
     * id at quality 2 gives a different key, "123-2"; a null songId yields "null-1" through string
     * concatenation.
     */
    public static String makeFileKey(String songId, int songQuality) {
        return songId + "-" + songQuality;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getDuration() {
        return duration;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public String getMvId() {
        return mvId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public boolean isVipSong() {
        return isVipSong;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public void setVipSong(boolean vipSong) {
        isVipSong = vipSong;
    }

    /**
     * Builds a new KGFile that carries the given quality, the key from makeFileKey, and the song
     * id and name. It also copies the singer image, album id, name and image, and the duration.
     * The file type is set to the fixed value 1.
     */
    public KGFile toKGFile(int fileQuality) {
        KGFile kgFile = new KGFile();
        kgFile.setQuality(fileQuality);
        kgFile.setFileKey(makeFileKey(songId, fileQuality));
        kgFile.setSongId(songId);
        kgFile.setSongName(songName);

        kgFile.setSingerImg(singerImg);
        kgFile.setAlbumId(albumId);
        kgFile.setAlbumName(albumName);
        kgFile.setAlbumImg(albumImg);
        kgFile.setDuration(duration);
        kgFile.setFileType(1);
        return kgFile;
    }

    @Override
    public String toString() {
        return "KGMusic{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                ", duration=" + duration +
                ", mvId='" + mvId + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", playableCode=" + playableCode +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", fromSource='" + fromSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 values in a fixed order. Strings are written as strings, duration and playableCode
     * as ints, and each flag as one byte, 1 or 0. KGMusic(Parcel) must read the same types in the
     * same order, so a new field has to go into both at the same position or every later value
     * shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.songId);
        dest.writeString(this.songName);
        dest.writeString(this.songExtraId);
        dest.writeInt(this.duration);
        dest.writeString(this.singerId);
        dest.writeString(this.singerName);
        dest.writeString(this.singerImg);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumImg);
        dest.writeString(this.albumImgMini);
        dest.writeString(this.albumImgSmall);
        dest.writeString(this.albumImgMedium);
        dest.writeString(this.albumImgLarge);
        dest.writeInt(this.playableCode);
        dest.writeByte((byte) (this.isVipSong ? 1 : 0));
        dest.writeByte((byte) (this.tryPlayable ? 1 : 0));
        dest.writeString(this.fromSource);
        dest.writeString(this.fromSourceId);
        dest.writeString(this.mvId);
    }

    /**
     * Mirrors writeToParcel step by step; a flag byte counts as true when nonzero. Because every
     * field is assigned, including mvId and playableCode, their declared defaults do not survive
     * unparceling.
     */
    public KGMusic(Parcel in) {
        this.songId = in.readString();
        this.songName = in.readString();
        this.songExtraId = in.readString();
        this.duration = in.readInt();
        this.singerId = in.readString();
        this.singerName = in.readString();
        this.singerImg = in.readString();
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.albumImg = in.readString();
        this.albumImgMini = in.readString();
        this.albumImgSmall = in.readString();
        this.albumImgMedium = in.readString();
        this.albumImgLarge = in.readString();
        this.playableCode = in.readInt();
        this.isVipSong = in.readByte() != 0;
        this.tryPlayable = in.readByte() != 0;
        this.fromSource = in.readString();
        this.fromSourceId = in.readString();
        this.mvId = in.readString();
    }

    /**
     * Copies each field from the matching Song getter, with fromSource taken from getFormSource.
     * The VIP and try-play flags arrive as numbers and become true for any nonzero value, so 0
     * maps to false and 1 or 2 map to true.
     */
    public KGMusic(Song song) {
        this.songId = song.getSongId();
        this.songName = song.getSongName();
        this.songExtraId = song.getSongExtraId();
        this.duration = song.getDuration();
        this.singerId = song.getSingerId();
        this.singerName = song.getSingerName();
        this.singerImg = song.getSingerImg();
        this.albumId = song.getAlbumId();
        this.albumName = song.getAlbumName();
        this.albumImg = song.getAlbumImg();
        this.albumImgMini = song.getAlbumImgMini();
        this.albumImgSmall = song.getAlbumImgSmall();
        this.albumImgMedium = song.getAlbumImgMedium();
        this.albumImgLarge = song.getAlbumImgLarge();
        this.playableCode = song.getPlayableCode();
        this.isVipSong = song.getIsVipSong() != 0;
        this.tryPlayable = song.getTryPlayable() != 0;
        this.fromSource = song.getFormSource();
        this.fromSourceId = song.getFromSourceId();
        this.mvId = song.getMvId();
    }

    /**
     * Leaves strings null, duration 0, both flags false, playableCode -1 and mvId "-1".
     */
    public KGMusic() {
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<KGMusic> CREATOR = new Creator<KGMusic>() {
        @Override
        public KGMusic createFromParcel(Parcel in) {
            return new KGMusic(in);
        }

        @Override
        public KGMusic[] newArray(int size) {
            return new KGMusic[size];
        }
    };
}
