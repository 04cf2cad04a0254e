/*
 * Source-only int constants 1 to 4 that choose which page MusicLibSubActivity shows; the
 * annotation is dropped when compiled.
 */
package com.dalsaria.dbmusic.model.musiclibrary.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MusicLibType {
    int LEADER_BOARD = 1;
    int SQUARE = 2;
    int SINGER = 3;
    int TRANSCEIVER = 4;
}
