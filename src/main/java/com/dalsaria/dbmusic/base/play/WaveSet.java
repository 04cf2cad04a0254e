/*
 * Waveform switch values where 0 opens the waveform and 1 closes it.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 波形开关
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WaveSet {

    int WAVE_OPEN = 0x0;
    int WAVE_CLOSE = 0x1;


}
