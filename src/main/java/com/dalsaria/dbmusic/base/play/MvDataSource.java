package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MV播放列表 数据来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MvDataSource {

    /**
     * This is the only negative key. The others are 70 and 77 to 83, listed out of numeric order.
     */
    int KEY_ERROR = -1;  // 错误

    int KEY_MV_GROUP = 70;   // 运营歌单MV
    int KEY_MV_CATEGORY_PLAY_LIST = 80;  // mv 分类列表
    int KEY_MV_DB_LIST = 82;    // MV DB LIST
    int KEY_MV_TME_LIVE_LIST = 81;  // Live 类别
    int KEY_MV_RELATED = 83;    // 相关MV
    int KEY_MV_SEARCH = 78; // 搜索
    int KEY_MV_SINGLE = 79; // 单个播放
    int KEY_MY_LOVE = 77; // 我的收藏


}
