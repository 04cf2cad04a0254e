package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class KtvPlayerEvent implements Serializable {

    public final static int KEY_ORDERED = 1;

    public final static int KEY_SONG = 2;

    /**
     * 录音
     */
    public final static int KEY_RECORD = 3;

    /**
     * 打开计分器
     */
    public final static int KEY_OPEN = 4;

    public int type;
    public boolean isOpen;

    public KtvPlayerEvent(int type) {
        this.type = type;
    }

    public KtvPlayerEvent(boolean isOpen) {
        type = KEY_OPEN;
        this.isOpen = isOpen;
    }

    public static KtvPlayerEvent operateOrdered() {
        return new KtvPlayerEvent(KEY_ORDERED);
    }

    public static KtvPlayerEvent operateSong() {
        return new KtvPlayerEvent(KEY_SONG);
    }

    public static KtvPlayerEvent operateRecord() {
        return new KtvPlayerEvent(KEY_RECORD);
    }

    public static KtvPlayerEvent operateScoreState(boolean isOpen) {
        return new KtvPlayerEvent(isOpen);
    }

    public int getType() {
        return type;
    }

}
