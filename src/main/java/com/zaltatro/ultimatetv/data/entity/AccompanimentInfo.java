/*
 * Holds one accompaniment track in three forms at once: a Room row keyed by accId, a Parcelable
 * for passing between Android components, and a Gson target whose annotated fields take snake_case
 * JSON keys. An instance is usually built from an Accompaniment with the converting constructor
 * and then filled in by the two add overloads, which merge details from an AccompanyInfo and an
 * AccUrl into the same object. Both overloads write duration, so whichever runs last decides it.
 * toAccompaniment turns the row back into an Accompaniment. writeToParcel and the private Parcel
 * constructor round-trip every field in one fixed order.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;

/**
 * @Description 伴奏信息
 */
@Entity
public class AccompanimentInfo implements Parcelable {


    /**
     * Parcelable factory that the platform looks up by name. It rebuilds an instance through the
     * private Parcel constructor, whose read order must mirror writeToParcel.
     */
    public static final Creator<AccompanimentInfo> CREATOR = new Creator<AccompanimentInfo>() {
        @Override
        public AccompanimentInfo createFromParcel(Parcel in) {
            return new AccompanimentInfo(in);
        }

        @Override
        public AccompanimentInfo[] newArray(int size) {
            return new AccompanimentInfo[size];
        }
    };

    /**
     * Primary key of the Room table, which must not be null. The no-arg constructor leaves it
     * null, so any path that inserts a row has to set it first.
     */
    @NonNull
    @PrimaryKey
    public String accId;
    public String songName;
    public String singerName;
    public String singerId;
    public String albumURL;
    public String url;
    public int fileSize;
    public int duration;
    public int bitRate;
    public boolean hasOriginal;
    /**
     * Gson fills this from the JSON key has_pitch rather than from the field name.
     */
    @SerializedName("has_pitch")
    public boolean hasPitch;
    /**
     * The JSON key is_ktv lands in hasMv, so a payload with is_ktv true marks the track as having
     * a video.
     */
    @SerializedName("is_ktv")
    public boolean hasMv;
    @SerializedName("is_hq")
    public boolean isHQ;
    public String localPath;  //歌曲默认品质保存路径
    public int adjust;
    public int status;
    public long updateTime;
    public String hqLocalPath;  //歌曲高品质保存路径
    /**
     * Gson reads this from playable_code; every conversion in this class copies it through
     * unchanged.
     */
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("free_token")
    public String freeToken;  //免费token

    //添加来源
    public String formSource;
    public String fromSourceId;

    public AccompanimentInfo() {
    }

    /**
     * Copies the catalog fields from an Accompaniment. url, fileSize, localPath, hqLocalPath,
     * adjust, status and updateTime are not read from the source, so they stay null, 0 or false
     * until something else sets them.
     */
    public AccompanimentInfo(Accompaniment accompaniment) {
        this.accId = accompaniment.getAccId();
        this.songName = accompaniment.getSongName();
        this.singerName = accompaniment.getSingerName();
        this.singerId = accompaniment.getSingerId();
        this.albumURL = accompaniment.getAlbumImg();
        this.duration = accompaniment.getDuration();
        this.bitRate = accompaniment.getBitRate();
        this.hasOriginal = accompaniment.hasOrigin();
        this.hasPitch = accompaniment.hasPitch();
        this.hasMv = accompaniment.hasMv();
        this.isHQ = accompaniment.isHQ();
        this.playableCode = accompaniment.getPlayableCode();
        this.freeToken = accompaniment.getFreeToken();
        this.formSource = accompaniment.getFormSource();
        this.fromSourceId = accompaniment.getFromSourceId();
    }

    /**
     * Merges detail flags from an AccompanyInfo, where each flag is an int and only exactly 1
     * counts as true, so 2 or -1 become false. The video flag is first taken from hasKtv and then
     * forced false when the MV id is the string "0": hasKtv 1 with mvId "0" ends false, while
     * hasKtv 1 with mvId "123" ends true. The freeToken argument replaces the stored token even
     * when it is null.
     */
    public void add(AccompanyInfo info, String freeToken) {
        setHasMv(info.hasKtv() == 1);
        // The constant comes first in the equals call, so a null MV id leaves the flag from hasKtv
        // as it is instead of throwing.
        if ("0".equals(info.getMvId())) {
            setHasMv(false);
        }
        setHasPitch(info.hasPitch() == 1);
        setHQ(info.isHQ() == 1);
        setBitRate(info.getBitRate());
        setDuration(info.getDuration());
        setFreeToken(freeToken);
    }

    /**
     * Overwrites identity, URL and size fields from an AccUrl. accId is passed through
     * String.valueOf to form the String table key. Flags set by add(AccompanyInfo), such as
     * hasPitch and isHQ, are left alone, but duration is replaced.
     */
    public void add(AccUrl accUrl) {
        setAccId(String.valueOf(accUrl.getAccId()));
        setSongName(accUrl.getSongName());
        setSingerName(accUrl.getSingerName());
        setSingerId(accUrl.getSingerId());
        setUrl(accUrl.getUrl());
        setFileSize(accUrl.getFileSize());
        setDuration(accUrl.getDuration());
        setHasOriginal(accUrl.getHasOriginal());
        setStatus(accUrl.getStatus());
        setPlayableCode(accUrl.getPlayableCode());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the rebuilt object.
     */
    private AccompanimentInfo(Parcel in) {
        accId = in.readString();
        songName = in.readString();
        singerName = in.readString();
        singerId = in.readString();
        albumURL = in.readString();
        url = in.readString();
        fileSize = in.readInt();
        duration = in.readInt();
        bitRate = in.readInt();
        // Each boolean travels as a single byte, 1 for true and 0 for false, matching
        // writeToParcel.
        hasOriginal = in.readByte() == 1;
        hasPitch = in.readByte() == 1;
        hasMv = in.readByte() == 1;
        isHQ = in.readByte() == 1;
        this.localPath = in.readString();
        adjust = in.readInt();
        status = in.readInt();
        updateTime = in.readLong();
        this.hqLocalPath = in.readString();
        this.playableCode = in.readInt();
        this.freeToken = in.readString();
        this.formSource = in.readString();
        this.fromSourceId = in.readString();
    }

    @Ignore
    public boolean hasOriginal() {
        return hasOriginal;
    }

    @Ignore
    public boolean hasPitch() {
        return hasPitch;
    }

    @Ignore
    public boolean hasMv() {
        return hasMv;
    }


    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public boolean isHasOriginal() {
        return hasOriginal;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public boolean isHasPitch() {
        return hasPitch;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getAlbumURL() {
        return albumURL;
    }

    public void setAlbumURL(String albumURL) {
        this.albumURL = albumURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getHqLocalPath() {
        return hqLocalPath;
    }

    public void setHqLocalPath(String hqLocalPath) {
        this.hqLocalPath = hqLocalPath;
    }

    public boolean isHasMv() {
        return hasMv;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public void setHQ(boolean HQ) {
        isHQ = HQ;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints, a long and booleans-as-bytes in the same order the Parcel constructor
     * reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accId);
        dest.writeString(songName);
        dest.writeString(singerName);
        dest.writeString(singerId);
        dest.writeString(albumURL);
        dest.writeString(url);
        dest.writeInt(fileSize);
        dest.writeInt(duration);
        dest.writeInt(bitRate);
        dest.writeByte((byte) (hasOriginal ? 1 : 0));
        dest.writeByte((byte) (hasPitch ? 1 : 0));
        dest.writeByte((byte) (hasMv ? 1 : 0));
        dest.writeByte((byte) (isHQ ? 1 : 0));
        dest.writeString(this.localPath);
        dest.writeInt(adjust);
        dest.writeInt(status);
        dest.writeLong(updateTime);
        dest.writeString(this.hqLocalPath);
        dest.writeInt(this.playableCode);
        dest.writeString(this.freeToken);
        dest.writeString(this.formSource);
        dest.writeString(this.fromSourceId);
    }

    /**
     * Builds an Accompaniment from the same fields the converting constructor reads. url,
     * fileSize, both local paths, adjust, status and updateTime are not passed on, so a row's
     * download state does not survive the conversion.
     */
    public Accompaniment toAccompaniment() {
        Accompaniment accompaniment = new Accompaniment();
        accompaniment.setAccId(accId);
        accompaniment.setSongName(songName);
        accompaniment.setSingerName(singerName);
        accompaniment.setSingerId(singerId);
        accompaniment.setDuration(duration);
        accompaniment.setBitRate(bitRate);
        accompaniment.setAlbumImg(albumURL);
        accompaniment.setHasOrigin(hasOriginal);
        accompaniment.setHasPitch(hasPitch);
        accompaniment.setHasMv(hasMv);
        accompaniment.setHQ(isHQ);
        accompaniment.setPlayableCode(playableCode);
        accompaniment.setFreeToken(freeToken);
        accompaniment.setFormSource(formSource);
        accompaniment.setFromSourceId(fromSourceId);
        return accompaniment;
    }

    /**
     * Debug text listing every stored field; string values appear quoted and a null prints as
     * null.
     */
    @Override
    public String toString() {
        return "AccompanimentInfo{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", albumURL='" + albumURL + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", fileSize=" + fileSize +
                ", hasOriginal=" + hasOriginal +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", adjust=" + adjust +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", localPath='" + localPath + '\'' +
                ", hqLocalPath='" + hqLocalPath + '\'' +
                ", playableCode=" + playableCode +
                ", freeToken='" + freeToken + '\'' +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }
}
