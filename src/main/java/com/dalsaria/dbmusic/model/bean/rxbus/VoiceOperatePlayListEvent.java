package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 语音操作了播放列表
 */
public class VoiceOperatePlayListEvent implements Serializable {

    public VoiceOperatePlayListEvent() {
    }
}
