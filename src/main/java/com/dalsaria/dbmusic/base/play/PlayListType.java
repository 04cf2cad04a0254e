/*
 * String keys naming playlist types, a default and a transceiver type, kept only in source.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放列表 类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayListType {
    String KEY_TYPE_DEFAULT = "TYPE_DEFAULT";    // 默认状态。
    String KEY_TYPE_TRANSCEIVER = "TYPE_TRANSCEIVER";   // 对讲机
}
