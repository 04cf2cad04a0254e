package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 播放进度条拖动结束
 */
public class MusicPlayingSeekBarDragReleaseEvent implements Serializable {

    public MusicPlayingSeekBarDragReleaseEvent() {
    }
}
