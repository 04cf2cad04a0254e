package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * 已点伴奏 — an accompaniment queued to sing, with its order key (the ordered list sorts by it; a negative time puts it on top).
 */
@Entity
public class AccToSing extends AccompanimentInfo {

    public long orderTime;

    public AccToSing() {
    }

    public AccToSing(Accompaniment accompaniment) {
        super(accompaniment);
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
}
