/*
 * Tracks one KTV singing session: the chosen Accompaniment, the song length, the total time sung,
 * the score and lvt. clear resets the session values so the record can be reused. clone takes a
 * separate snapshot, which stays intact after the live record is cleared.
 */
package com.dalsaria.dbmusic.model.http.entity.ktv;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;

import java.io.Serializable;

public class KtvRecord implements Serializable {

    /**
     * 点歌记录
     */
    public Accompaniment accompaniment;

    /**
     * 歌曲时长
     */
    public long duration;

    /**
     * 累计演唱时长
     */
    public long playTime;
    /**
     * 得分
     */
    public int score;


    /**
     * 最后演唱时长
     */
    public long lvt;


    /**
     * Resets lvt, playTime and score to 0 and drops the accompaniment. duration is left as it was.
     */
    public void clear() {
        lvt = 0;
        playTime = 0;
        score = 0;
        accompaniment = null;
    }

    @Nullable
    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public long getDuration() {
        return duration;
    }

    public long getLvt() {
        return lvt;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getScore() {
        return score;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // When no accompaniment is set, an empty string follows "accompaniment=".
        return "KtvRecord{" +
                "accompaniment=" + (accompaniment != null ? accompaniment.toString() : "") +
                ", playTime=" + playTime +
                ", score=" + score +
                ", lvt=" + lvt +
                '}';
    }

    /**
     * Builds a new record rather than calling super.clone, so the class needs no Cloneable and no
     * CloneNotSupportedException can arise. The copy shares the same Accompaniment object instead
     * of duplicating it.
     */
    @Override
    public KtvRecord clone() {
        KtvRecord ktvRecord = new KtvRecord();
        ktvRecord.setLvt(lvt);
        ktvRecord.setPlayTime(playTime);
        ktvRecord.setScore(score);
        ktvRecord.setAccompaniment(accompaniment);
        return ktvRecord;
    }
}
