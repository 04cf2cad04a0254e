/*
 * Serializable holder of an int type and a list of TransmissionUserInfo, built either from a type
 * alone or from a user list.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.http.entity.wechat.TransmissionUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 微信传歌
 */
public class RxWxEvent implements Serializable {

    public int type;

    public List<TransmissionUserInfo> userLists;

    public RxWxEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<TransmissionUserInfo> getUserLists() {
        return userLists;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserLists(List<TransmissionUserInfo> userLists) {
        this.userLists = userLists;
    }

    /**
     * An event built from a list always gets type 1, while the int constructor leaves userLists
     * null.
     */
    public RxWxEvent(List<TransmissionUserInfo> userLists) {
        this.type = 1;
        this.userLists = userLists;
    }
}
