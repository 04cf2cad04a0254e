/*
 * Holds one accompaniment track's metadata in three forms: Gson fills it from JSON through the
 * @SerializedName keys, Room stores its fields as columns when KtvSongBean embeds it, and
 * Android's Parcel carries it between components. The Parcel constructor and writeToParcel are a
 * pair that must read and write the same fields in the same order, because a Parcel keeps no field
 * names. A new field has to be added at the same position in both. The getters and setters only
 * read and write the public fields, so callers can use either.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.cache.adapter.BooleanTypeAdapter;

public class Accompaniment implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel. createFromParcel delegates to
     * the Parcel constructor, so the read order there decides how the bytes are decoded.
     */
    public static final Creator<Accompaniment> CREATOR = new Creator<Accompaniment>() {
        @Override
        public Accompaniment createFromParcel(Parcel in) {
            return new Accompaniment(in);
        }

        @Override
        public Accompaniment[] newArray(int size) {
            return new Accompaniment[size];
        }
    };
    @SerializedName("album_img")
    public String albumImg;
    @SerializedName("singer_name")
    public String singerName;
    /**
     * The JSON key is_ktv lands in hasMv, and its value goes through BooleanTypeAdapter instead of
     * Gson's default boolean handling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_ktv")
    public boolean hasMv;
    @SerializedName("weight")
    public long weight;
    @SerializedName("accompany_id")
    public String accId;
    @SerializedName("formSource")
    public String formSource;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("from_source_id")
    public String fromSourceId;
    /**
     * Only this field sets a Room column name. When embedded, its column is song_id, while every
     * other field uses its Java field name as the column name.
     */
    @ColumnInfo(name = "song_id")
    @SerializedName("song_id")
    public String songId;
    @SerializedName("free_token")
    public String freeToken;
    @SerializedName("song_hot")
    public int songHot;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("has_original")
    public boolean hasOrigin;
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    public int duration;

    /**
     * Gson can use this no-arg constructor when deserializing, leaving unmatched fields at null, 0
     * or false.
     */
    public Accompaniment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reading one out of place shifts
     * every later value; for example, bitRate would receive duration's int.
     */
    public Accompaniment(Parcel in) {
        accId = in.readString();
        songName = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        albumImg = in.readString();
        duration = in.readInt();
        bitRate = in.readInt();
        // Each boolean travels as one byte. Any nonzero byte reads as true, and writeToParcel
        // writes only 1 or 0.
        hasOrigin = in.readByte() != 0;
        hasPitch = in.readByte() != 0;
        isHQ = in.readByte() != 0;
        hasMv = in.readByte() != 0;
        weight = in.readLong();
        freeToken = in.readString();
        songHot = in.readInt();
        formSource = in.readString();
        songId = in.readString();
        playableCode = in.readInt();
        fromSourceId = in.readString();
        albumImgLarge = in.readString();
    }

    /**
     * Declared after the constructor but still ordinary fields, parceled right after hasOrigin and
     * before hasMv.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("has_pitch")
    public boolean hasPitch;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_hq")
    public boolean isHQ;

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

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public long getWeight() {
        return weight;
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

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    /**
     * Builds a debug string straight from the fields, printing null fields as the text null.
     */
    @Override
    public String toString() {
        return "Accompaniment{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", hasOrigin=" + hasOrigin +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", weight=" + weight +
                ", freeToken='" + freeToken + '\'' +
                ", songHot=" + songHot +
                ", songId=" + songId +
                ", formSource='" + formSource + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, from accId first to albumImgLarge last,
        // matching the constructor read for read.
        dest.writeString(accId);
        dest.writeString(songName);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(albumImg);
        dest.writeInt(duration);
        dest.writeInt(bitRate);
        // true is written as byte 1 and false as byte 0, which the constructor turns back with !=
        // 0.
        dest.writeByte((byte) (hasOrigin ? 1 : 0));
        dest.writeByte((byte) (hasPitch ? 1 : 0));
        dest.writeByte((byte) (isHQ ? 1 : 0));
        dest.writeByte((byte) (hasMv ? 1 : 0));
        // weight is a long, so it needs writeLong here and readLong there; mixing in an int call
        // would misalign every later field.
        dest.writeLong(weight);
        dest.writeString(freeToken);
        dest.writeInt(songHot);
        dest.writeString(formSource);
        dest.writeString(songId);
        dest.writeInt(playableCode);
        dest.writeString(fromSourceId);
        dest.writeString(albumImgLarge);
    }
}
