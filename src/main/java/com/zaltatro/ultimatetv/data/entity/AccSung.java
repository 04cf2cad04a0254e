package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * 已唱伴奏 — an accompaniment the user has sung, with when it was sung (the sung list).
 */
@Entity
public class AccSung extends AccompanimentInfo {

    public long sungTime;

    public AccSung() {
    }

    public AccSung(Accompaniment accompaniment) {
        super(accompaniment);
    }

    public long getSungTime() {
        return sungTime;
    }

    public void setSungTime(long sungTime) {
        this.sungTime = sungTime;
    }
}
