package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.annotation.IntDef;

@IntDef
public @interface MenuDataInfoType {

    /**
     * 播放设置
     */
    //  播放列表
    int PLAY_LIST = 11;
    // 播放设置
    int PLAY_SONG = 12;
    // 音效
    int PLAY_EFFECT = 13;
    // 反馈问题
    int PLAY_FEEDBACK = 14;
    // 歌词麦克风
    int PLAY_LISTEN = 123;
    /**
     * 操作台设置
     */
    // 我喜欢
    int CONSOLE_LOVE = 33;
    //MV
    int CONSOLE_MV = 31;
    //下一首
    int CONSOLE_NEXT = 35;
    //添加
    int CONSOLE_ADD = 38;

    /*操作模式*/
    //播放试听
    int CONSOLE_MODE = 37;
    //播放暂停
    int CONSOLE_PLAY = 36;
    //上一首
    int CONSOLE_PREVIOUS = 34;
    //单曲循环
    int CONSOLE_SINGE = 32;
    //相关推荐
    int RELATED = 70;
    /**
     * 歌词样式
     */
    // 黑胶歌词视图
    int LYRICS_VINYL = 51;
    // 人像歌词视图
    int LYRICS_PORTRAY = 52;
    // 动感歌词视图
    int LYRICS_DYNAMIC = 53;
    // 磁带歌词视图
    int LYRICS_TAPE = 54;
    // 小屏歌词视图
    int LYRICS_PHOTO = 55;
    // BGM专辑封面氛围
    int LYRICS_ALBUM = 56;
    // BGM轮廓光氛围
    int LYRICS_PURE_SIMPLE = 57;
    /**
     * 清晰度
     */
    // 最低
    int CLARITY_LD = 90;
    // 标清
    int CLARITY_SD = 91;
    // 超清
    int CLARITY_QHD = 92;
    // 高清
    int CLARITY_HD = 93;
    // 超高清
    int CLARITY_FHD = 94;
    // 试听
    int CLARITY_TRY = 95;
    /**
     * 文字大小颜色
     */
    /* 黄色 */
    int TEXT_COLOR_YELLOW = 111;
    /* 蓝色 */
    int TEXT_COLOR_BLUE = 112;
    /* 紫色 */
    int TEXT_COLOR_PURPLE = 113;
    /* 粉色 */
    int TEXT_COLOR_PINK = 114;
    /* 红色 */
    int TEXT_COLOR_RED = 115;
    /* 橙色 */
    int TEXT_COLOR_ORANGE = 116;
    /* 绿色 */
    int TEXT_COLOR_GREEN = 117;
    /* 石墨色 */
    int TEXT_COLOR_GRAPHITE = 118;
    /**
     * 点歌台
     */
    /* 已点 */
    int KTV_PLAY_POINTED = 120;
    /* 播放歌曲 */
    int KTV_PLAY_SONG = 121;
    /* 扫码点歌 */
    int KTV_PLAY_QR_SONG = 122;
    /**
     * K歌操作台
     */
    // 下一曲
    int KTV_CONSOLE_NEXT = 130;
    // K歌直唱
    int KTV_CONSOLE_SING = 131;
    // 歌词字号
    int KTV_CONSOLE_LYRICS = 132;
    //打分开关
    int KTY_CONSOLE_SCORE = 133;
    //打分类型
    int KTY_CONSOLE_TYPE = 134;
    /**
     * 调音台
     */
    // 音量设置
    int KTV_CONSOLE_VOLUME = 135;
    /**
     * MicSetting
     */
    int KTV_MIKE_CONNECTION = 140;
    int KTV_MIKE_COMMODITY =141;


}
