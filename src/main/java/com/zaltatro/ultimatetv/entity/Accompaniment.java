/*
 * Holds one accompaniment entry parsed from JSON by Gson and passes it between Android components
 * either as a Parcel or through Java serialization. Gson fills the public fields by their
 * @SerializedName keys, and duration by its own name. correct() overlays the identity fields and
 * hasOrigin from another entry. writeToParcel and the Parcel constructor move every field in one
 * fixed order, and CREATOR lets Android rebuild instances from that Parcel. Changing the field
 * list therefore needs matching edits to both Parcel methods and to toString.
 */
package com.zaltatro.ultimatetv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 伴奏信息
 */
public class Accompaniment implements Parcelable, Serializable {

    /**
     * 伴奏歌曲Id
     */
    @SerializedName("accompany_id")
    public String accId;

    /**
     * 伴奏歌曲名
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * 歌手Id
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 歌手名
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 专辑图片URL
     */
    @SerializedName("album_img")
    public String albumImg;

    /**
     * 大尺寸专辑图片URL
     */
    @SerializedName("album_img_large")
    public String albumImgLarge;

    /**
     * 时长
     */
    public int duration;

    /**
     * 比特率
     */
    @SerializedName("bit_rate")
    public int bitRate;

    /**
     * 是否有原唱
     */
    @SerializedName("has_original")
    public boolean hasOrigin;

    /**
     * 是否有导音
     */
    @SerializedName("has_pitch")
    public boolean hasPitch;

    /**
     * 伴奏是否高品质
     */
    @SerializedName("is_hq")
    public boolean isHQ;

    /**
     * 是否有KTV mv
     */
    @SerializedName("is_ktv")
    public boolean hasMv;

    /**
     * 伴奏权重
     */
    @SerializedName("weight")
    public long weight;

    /**
     * Kept as the raw string from free_token and carried through the Parcel; the code here does
     * not interpret it.
     */
    @SerializedName("free_token")
    public String freeToken;

    /**
     * 伴奏数据的热度
     */
    @SerializedName("song_hot")
    public int songHot;

    /**
     * The JSON key is exactly formSource, in camel case, unlike the snake_case keys of the other
     * fields; renaming the field leaves the key unchanged, while editing the annotation changes
     * it.
     */
    @SerializedName("formSource")
    public String formSource;

    @SerializedName("from_source_id")
    public String fromSourceId;

    @SerializedName("playable_code")
    public int playableCode;


    /**
     * The Parcel constructor removes Java's implicit no-argument constructor, so this explicit one
     * keeps new Accompaniment() compiling; Gson can use it as well.
     */
    public Accompaniment() {
    }

    /**
     * Overlays identity data from other onto this entry. duration is copied only when other's
     * value is positive, so 240 here and 0 there keeps 240. accId, songName, singerId, singerName
     * and hasOrigin are always replaced, even by null or false. Art, bit rate, the flags other
     * than hasOrigin, weight, token, source fields and playable code stay as they were. other must
     * not be null, because its duration is read first.
     */
    public void correct(Accompaniment other) {
        if (other.duration > 0) {
            this.duration = other.duration;
        }

        this.accId = other.getAccId();
        this.songName = other.getSongName();
        this.singerId = other.getSingerId();
        this.singerName = other.getSingerName();
        this.hasOrigin = other.hasOrigin;
    }

    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormSource() {
        return formSource;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }


    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongHot() {
        return songHot;
    }

    public String getSongName() {
        return songName;
    }

    public long getWeight() {
        return weight;
    }

    /**
     * hasMv() and isHasMv() both return the hasMv field, which Gson fills from the is_ktv key.
     */
    public boolean hasMv() {
        return hasMv;
    }

    /**
     * Reads the same field as isHasOrigin(), the field that correct() overwrites.
     */
    public boolean hasOrigin() {
        return hasOrigin;
    }

    public boolean hasPitch() {
        return hasPitch;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public boolean isHasMv() {
        return hasMv;
    }

    public boolean isHasOrigin() {
        return hasOrigin;
    }

    public boolean isHasPitch() {
        return hasPitch;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setHQ(boolean HQ) {
        isHQ = HQ;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public void setHasOrigin(boolean hasOrigin) {
        this.hasOrigin = hasOrigin;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongHot(int songHot) {
        this.songHot = songHot;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "Accompaniment{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", hasOrigin=" + hasOrigin +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", weight=" + weight +
                ", freeToken='" + freeToken + '\'' +
                ", songHot=" + songHot +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                ", playableCode=" + playableCode +
                '}';
    }

    /**
     * Returns 0, telling Android that the Parcel holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 18 fields in a fixed order that the Parcel constructor reads back in the same
     * order. singerName goes before singerId here, so the reader must keep that order too, or the
     * two strings trade places. Each boolean goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accId);
        dest.writeString(this.songName);
        dest.writeString(this.singerName);
        dest.writeString(this.singerId);
        dest.writeString(this.albumImg);
        dest.writeString(this.albumImgLarge);
        dest.writeInt(this.duration);
        dest.writeInt(this.bitRate);
        dest.writeByte(this.hasOrigin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHQ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMv ? (byte) 1 : (byte) 0);
        dest.writeLong(this.weight);
        dest.writeString(this.freeToken);
        dest.writeInt(this.songHot);
        dest.writeString(this.formSource);
        dest.writeString(this.fromSourceId);
        dest.writeInt(this.playableCode);
    }

    /**
     * Rebuilds an entry from a Parcel written by writeToParcel, reading types and positions in
     * exactly that order; a byte counts as true only when it equals 1, so 0 or any other value
     * gives false.
     */
    public Accompaniment(Parcel in) {
        this.accId = in.readString();
        this.songName = in.readString();
        this.singerName = in.readString();
        this.singerId = in.readString();
        this.albumImg = in.readString();
        this.albumImgLarge = in.readString();
        this.duration = in.readInt();
        this.bitRate = in.readInt();
        this.hasOrigin = in.readByte() == 1;
        this.hasPitch = in.readByte() == 1;
        this.isHQ = in.readByte() == 1;
        this.hasMv = in.readByte() == 1;
        this.weight = in.readLong();
        this.freeToken = in.readString();
        this.songHot = in.readInt();
        this.formSource = in.readString();
        this.fromSourceId = in.readString();
        this.playableCode = in.readInt();
    }

    /**
     * Factory that Android requires for Parcelable types: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Accompaniment> CREATOR = new Creator<Accompaniment>() {
        @Override
        public Accompaniment createFromParcel(Parcel source) {
            return new Accompaniment(source);
        }

        @Override
        public Accompaniment[] newArray(int size) {
            return new Accompaniment[size];
        }
    };
}
