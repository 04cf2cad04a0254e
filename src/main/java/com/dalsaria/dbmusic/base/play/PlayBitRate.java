/*
 * Integer codes for audio playback quality, from default through high and super quality, plus a
 * try-listen code.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放清晰度
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayBitRate {
    int KEY_BITRATE_DEFAULT = 0x01;//默认
    int KEY_BITRATE_HQ = 0x02;//高品质
    int KEY_BITRATE_SQ = 0x03;//超品质
    int KEY_TRY_AUDITION = 0x04;//试听

}
