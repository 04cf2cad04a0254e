/*
 * Defines the string keys for KTV guide operations, and the StringDef limits annotated String
 * values to these four keys.
 */
package com.dalsaria.dbmusic.base.ktv;

import androidx.annotation.StringDef;

/**
 * ktv 引导操作类型
 */
@StringDef({KtvGuideOperate.KEY_SING, KtvGuideOperate.KEY_DELETE, KtvGuideOperate.KEY_CUT_SONG, KtvGuideOperate.KEY_TOP})
public @interface KtvGuideOperate {

    String KEY_SING = "sing";
    String KEY_DELETE = "delete";
    String KEY_CUT_SONG = "cut_song";
    String KEY_TOP = "top";
}
