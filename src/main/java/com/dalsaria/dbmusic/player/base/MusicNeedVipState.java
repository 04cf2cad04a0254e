/*
 * Lint-only @StringDef that limits annotated strings to "on" or "ok"; its retention is source
 * only.
 */
package com.dalsaria.dbmusic.player.base;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({MusicNeedVipState.ON, MusicNeedVipState.OK})
@Keep
public @interface MusicNeedVipState {

    String ON = "on";
    String OK = "ok";
}
