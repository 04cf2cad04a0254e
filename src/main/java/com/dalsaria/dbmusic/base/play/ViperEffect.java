/*
 * Integer codes for Viper sound effects, where 0 means the effect is closed and 1 to 4 select a
 * preset.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Viper特效
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ViperEffect {
    int VIPER_CLOSED = 0x00;
    int VIPER_3D_BEAUTY = 0x01;
    int VIPER_ULTRA_LOW_STRESS = 0x02;
    int VIPER_PURE_VOCALS = 0x03;
    int VIPER_HIFI_SCENE = 0x04;

}
