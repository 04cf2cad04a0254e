package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.io.Serializable;

public class KtvOrderedListEvent implements Serializable {

    public final static int KEY_KTV_REMOVE = 0X01;
    public final static int KEY_KTV_ALL = 0X02;
    public final static int KEY_KTV_ADD = 0X03;
    public final static int KEY_KTV_TOP = 0X04;
    public final static int KEY_KTV_ADD_AND_TOP = 0X05;

    public int type; // 1删除，2全部刷新，3添加
    public KtvSongBean ktvSongBean;

    public KtvOrderedListEvent(int type) {
        this.type = type;
    }

    public KtvOrderedListEvent(int type, KtvSongBean ktvSongBean) {
        this.type = type;
        this.ktvSongBean = ktvSongBean;
    }

    public static KtvOrderedListEvent allChange() {
        return new KtvOrderedListEvent(KEY_KTV_ALL);
    }

    public static KtvOrderedListEvent remove(KtvSongBean ktvSongBean) {
        return new KtvOrderedListEvent(KEY_KTV_REMOVE, ktvSongBean);
    }

    public static KtvOrderedListEvent add(KtvSongBean ktvSongBean) {
        return new KtvOrderedListEvent(KEY_KTV_ADD, ktvSongBean);
    }

    public static KtvOrderedListEvent top(KtvSongBean ktvSongBean) {
        return new KtvOrderedListEvent(KEY_KTV_TOP, ktvSongBean);
    }

    public static KtvOrderedListEvent addAndTop(KtvSongBean ktvSongBean) {
        return new KtvOrderedListEvent(KEY_KTV_ADD_AND_TOP, ktvSongBean);
    }

    public KtvSongBean getKtvSongBean() {
        return ktvSongBean;
    }

    public int getType() {
        return type;
    }

    public void setKtvSongBean(KtvSongBean ktvSongBean) {
        this.ktvSongBean = ktvSongBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "KtvOrderedListEvent{" +
                "type=" + type +
                ", ktvSongBean=" + ktvSongBean +
                '}';
    }
}
