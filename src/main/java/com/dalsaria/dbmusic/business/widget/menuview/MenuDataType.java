package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.annotation.IntDef;

@IntDef
public @interface MenuDataType {
    // 播放列表
    int PLAY = 1;
    // 操控台
    int CONSOLE = 3;
    // 歌词样式
    int LYRICS_SHOW = 5;
    // 相关推荐
    int RELATED_VIDEO = 7;
    // 字号字体颜色
    int TEXT_COLOR = 11;
    // 清晰度
    int CLARITY = 9;
    //麦克风
    int MIKE = 12;

}
