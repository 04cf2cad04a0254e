/*
 * Stores one accompaniment's pitch data as a Room row keyed by accId, with Gson reading the
 * checksum from the JSON key md5sum. The PitchContent constructor fills only the payload fields,
 * so the caller has to add accId and updateTime before saving.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.entity.PitchContent;

/**
 * @Description 音准信息
 */
@Entity
public class PitchInfo {

    @NonNull
    @PrimaryKey
    public String accId;
    public long updateTime;
    @SerializedName("md5sum")
    public String md5;
    public int type;
    public int offset;
    public String pitch;

    public PitchInfo() {

    }

    /**
     * Copies the checksum, type, offset and pitch string. accId stays null and must be set with
     * setAccId to satisfy the non-null key.
     */
    public PitchInfo(PitchContent pitchContent) {
        this.md5 = pitchContent.getMd5sum();
        this.type = pitchContent.getType();
        this.offset = pitchContent.getOffset();
        this.pitch = pitchContent.getPitch();
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Truncates pitch the same way the lyric entity truncates its text: the first ten characters
     * plus "...", or nothing when pitch is null or empty.
     */
    @Override
    public String toString() {
        return "PitchInfo{" +
                "accId=" + accId +
                ", md5='" + md5 + '\'' +
                ", type=" + type +
                ", offset=" + offset +
                ", pitch='" + (!TextUtils.isEmpty(pitch) ? (pitch.substring(0, Math.min(10, pitch.length())) + "...") : "") + '\'' +
                '}';
    }
}
