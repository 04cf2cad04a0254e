/*
 * Stores one music video as a Room row keyed by mvId, with a stream URL and a size for each of
 * five quality tiers (Fhd, QHd, Hd, Ld, Sd). An instance is built from an MvUrl, checked with
 * isInValid to see whether any tier has a URL at all, and reduced to an Mv with toMv. accId,
 * offset and updateTime are set by callers, not by the MvUrl constructor. isTrial is a
 * runtime-only flag that Room does not store.
 */
package com.zaltatro.ultimatetv.data.entity;

import app.storage.converter.RoomConverters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvUrl;

/**
 * @Description mv视频信息
 */
@Entity
@TypeConverters({RoomConverters.class})
public class MvInfo {
    // A plain column, not part of the key, and nothing here declares it unique, so several rows
    // may share one accId.
    public String accId;
    public int offset;
    public long updateTime;
    // The key is the MV id rather than the accompaniment id, so saving the same mvId again targets
    // the same row.
    @PrimaryKey
    @NonNull
    public String mvId;
    public String singerName;
    public String mvName;
    public int duration;
    public int width;
    public int height;

    // Each of the five quality tiers has a URL here and a size in the matching mvSize field below;
    // a tier's URL may be null or empty.
    public String mvUrlFhd;
    public String mvUrlQHd;
    public String mvUrlHd;
    public String mvUrlLd;
    public String mvUrlSd;
    public int mvSizeFhd;
    public int mvSizeQHd;
    public int mvSizeHd;
    public int mvSizeLd;
    public int mvSizeSd;

    // @Ignore makes Room skip this column, so a row read back from the database has isTrial false
    // until setTrial is called.
    @Ignore
    public boolean isTrial;

    public MvInfo() {

    }

    // Copies identity, dimensions and all five URL/size pairs from an MvUrl. accId, offset and
    // updateTime keep their defaults, and isTrial starts false.
    public MvInfo(MvUrl mvUrl) {
        this.mvId = mvUrl.getMvId();
        this.singerName = mvUrl.getSingerName();
        this.mvName = mvUrl.getMvName();
        this.duration = mvUrl.getDuration();
        this.width = mvUrl.getWidth();
        this.height = mvUrl.getHeight();
        this.mvUrlFhd = mvUrl.getMvUrlFhd();
        this.mvUrlQHd = mvUrl.getMvUrlQHd();
        this.mvUrlHd = mvUrl.getMvUrlHd();
        this.mvUrlLd = mvUrl.getMvUrlLd();
        this.mvUrlSd = mvUrl.getMvUrlSd();

        this.mvSizeFhd = mvUrl.getMvSizeFhd();
        this.mvSizeQHd = mvUrl.getMvSizeQHd();
        this.mvSizeHd = mvUrl.getMvSizeHd();
        this.mvSizeLd = mvUrl.getMvSizeLd();
        this.mvSizeSd = mvUrl.getMvSizeSd();
        //是否试看
        this.isTrial = false;
    }

    // True only when all five URLs are null or empty, since TextUtils.isEmpty treats null as
    // empty. A row with just mvUrlSd set returns false, and a no-arg MvInfo with no URLs returns
    // true.
    public boolean isInValid() {
        return TextUtils.isEmpty(mvUrlFhd) && TextUtils.isEmpty(mvUrlQHd) && TextUtils.isEmpty(mvUrlHd)
                && TextUtils.isEmpty(mvUrlLd) && TextUtils.isEmpty(mvUrlSd);
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMvUrlFhd() {
        return mvUrlFhd;
    }

    public void setMvUrlFhd(String mvUrlFhd) {
        this.mvUrlFhd = mvUrlFhd;
    }

    public String getMvUrlQHd() {
        return mvUrlQHd;
    }

    public void setMvUrlQHd(String mvUrlQHd) {
        this.mvUrlQHd = mvUrlQHd;
    }

    public String getMvUrlHd() {
        return mvUrlHd;
    }

    public void setMvUrlHd(String mvUrlHd) {
        this.mvUrlHd = mvUrlHd;
    }

    public String getMvUrlLd() {
        return mvUrlLd;
    }

    public void setMvUrlLd(String mvUrlLd) {
        this.mvUrlLd = mvUrlLd;
    }

    public String getMvUrlSd() {
        return mvUrlSd;
    }

    public void setMvUrlSd(String mvUrlSd) {
        this.mvUrlSd = mvUrlSd;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getMvSizeFhd() {
        return mvSizeFhd;
    }

    public void setMvSizeFhd(int mvSizeFhd) {
        this.mvSizeFhd = mvSizeFhd;
    }

    public int getMvSizeQHd() {
        return mvSizeQHd;
    }

    public void setMvSizeQHd(int mvSizeQHd) {
        this.mvSizeQHd = mvSizeQHd;
    }

    public int getMvSizeHd() {
        return mvSizeHd;
    }

    public void setMvSizeHd(int mvSizeHd) {
        this.mvSizeHd = mvSizeHd;
    }

    public int getMvSizeLd() {
        return mvSizeLd;
    }

    public void setMvSizeLd(int mvSizeLd) {
        this.mvSizeLd = mvSizeLd;
    }

    public int getMvSizeSd() {
        return mvSizeSd;
    }

    public void setMvSizeSd(int mvSizeSd) {
        this.mvSizeSd = mvSizeSd;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    // Produces an Mv carrying only mvId, mvName, accId (as the accompany id) and singerName. URLs,
    // sizes, dimensions and the trial flag are not passed on.
    public Mv toMv() {
        Mv mv = new Mv();
        mv.setMvId(mvId);
        mv.setMvName(mvName);
        mv.setAccompanyId(accId);
        mv.setSingerName(singerName);
        return mv;
    }

    // Debug text listing all fields, including the non-stored isTrial.
    @Override
    public String toString() {
        return "MvInfo{" +
                "mvId=" + mvId +
                ", accId=" + accId +
                ", mvName='" + mvName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", duration=" + duration +
                ", offset=" + offset +
                ", width=" + width +
                ", height=" + height +
                ", mvUrlFhd='" + mvUrlFhd + '\'' +
                ", mvUrlQHd='" + mvUrlQHd + '\'' +
                ", mvUrlHd='" + mvUrlHd + '\'' +
                ", mvUrlLd='" + mvUrlLd + '\'' +
                ", mvUrlSd='" + mvUrlSd + '\'' +
                ", mvSizeFhd=" + mvSizeFhd +
                ", mvSizeQHd=" + mvSizeQHd +
                ", mvSizeHd=" + mvSizeHd +
                ", mvSizeLd=" + mvSizeLd +
                ", mvSizeSd=" + mvSizeSd +
                ", isTrial=" + isTrial +
                '}';
    }
}
