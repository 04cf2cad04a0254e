package com.dalsaria.dbmusic.base.ktv;

/**
 * 播放列表 数据来源
 */
public @interface KtvDataSource {
    /**
     * Keys run 101 to 112 without gaps and stay apart from the MusicDataSource and MvDataSource
     * values.
     */
    int KEY_SINGER = 0x65;  // 101 歌手
    int KEY_KTV_ORDERED = 0x66; // 102 已点
    int KEY_KTV_HISTORY = 0x67; // 103 我的历史记录
    int KEY_KTV_RANK = 0x68;    // 104 排行榜
    int KEY_KTV_FREE_RANK = 0x69;   // 105 免费排行
    int KEY_KTV_CATEGORY = 0x6A;    // 106 分类
    int KEY_KTV_RECOMMEND = 0x6B;   // 107 推荐
    int KEY_KTV_DALSARIA = 0x6C;   // 108 点歌台点歌
    int KEY_PLAY_ACC = 0x6D;   // 109 正在播放歌曲
    int KEY_KTV_HOT_TOP_ACCOMPANY = 0x6E;   // 110 热门歌曲 top
    int KEY_KTV_UP_TOP_ACCOMPANY = 0x6F;   // 111 即将要唱的歌
    int KEY_DALSARIA = 0x70;   // 112 点歌台

}
