package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MUSIC播放列表 数据来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MusicDataSource {

    /**
     * Values skip 6 to 10, 12, 14 to 55 and 61. MvDataSource uses 70 and up, and KtvDataSource
     * uses 101 and up.
     */
    int KEY_TYPE_DEFAULT = 0;    // 默认状态。
    int KEY_TYPE_RECOMMENDED_DAILY = 1; // 每日推荐
    int KEY_TYPE_LEADER_BOARD = 2;  // 排行榜
    int KEY_TYPE_SONG_LIST = 3; // 歌单
    int KEY_TYPE_SINGLE_SONG = 4;   // 单曲播放
    int KEY_TYPE_ALBUM = 5; // 专辑
    int KEY_TYPE_TRANSCEIVER = 11; // 对讲机
    /**
     * This key (13) and KEY_TYPE_KUGOU_SELF_SONG_LIST (65) share a label but are different keys.
     */
    int KEY_TYPE_KUGOU_SONG_LIST = 13;  // 酷狗歌单
    int KEY_TYPE_SELF_BUILT_SONG_LIST = 56;  // 自建歌单
    int KEY_TYPE_COLLECTION_SONG_LIST = 57;  //收藏歌单
    int KEY_TYPE_MY_LOVE = 58;   //我的收藏
    int KEY_TYPE_MY_HISTORY = 59;   //我的历史
    int KEY_TYPE_SINGER = 60;   //歌手
    int KEY_TYPE_FM = 62;   // fm
    int KEY_TYPE_SEARCH = 63;   //搜索
    int KEY_TYPE_SEARCH_VOICE = 64;   //语音搜索
    int KEY_TYPE_KUGOU_SELF_SONG_LIST = 65;   //酷狗歌单
    int KEY_TYPE_LISTEN_TO = 66;   // 听一听
    int KEY_MUSIC_GROUP = 67;   // 运营歌单
    int KEY_GUESS_YOU_LIKE = 68;   // 猜你喜欢
    int KEY_NEW_SONG_RELEASE_LIST = 69; // 新歌首发
}
