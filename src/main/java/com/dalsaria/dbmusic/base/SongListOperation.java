/*
 * Integer codes for actions on a song list, numbered one to three: rename, delete and uncollect.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SongListOperation {

    /**
     * 重命名
     */
    int RENAME = 0x1;

    /**
     * 删除
     */
    int DELETE = 0x2;

    /**
     * 取消收藏
     */
    int UNCOLLECT = 0x03;
}
