/*
 * Serializable wrapper that carries a single gift id string, set once at construction.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 有礼物消息用这个
 */
public class RxGiftEvent implements Serializable {
    public String giftId;

    public RxGiftEvent(String giftId) {
        this.giftId = giftId;
    }
}
