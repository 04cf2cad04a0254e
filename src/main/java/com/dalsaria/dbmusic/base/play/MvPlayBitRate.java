package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MV播放清晰度
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MvPlayBitRate {
    /**
     * Quality rises from LD 0 to FHD 4. The trial value -1 sits below them all.
     */
    int TRY = -1;//试听
    int LD = 0;//低清
    int SD = 1;//普清
    int QHD = 2;//高清
    int HD = 3;//超清
    int FHD = 4;//蓝光

}
