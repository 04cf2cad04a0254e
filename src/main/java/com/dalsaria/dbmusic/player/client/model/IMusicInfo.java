/*
 * Read-only view of one playable track: ids, text fields, duration, artwork URLs, several source
 * strings, a play type and a free type; getSqSource and getTrySource are marked deprecated.
 */
package com.dalsaria.dbmusic.player.client.model;

import androidx.annotation.Keep;

@Keep
public interface IMusicInfo {
    /**
     * 播放资源单元
     */

    String getMediaId();


    String getTitle();

    long getDuration();

    String getSource();

    @Deprecated
    String getSqSource();
    @Deprecated
    String getTrySource();

    String getResetSource();

    int playType();

    String getAlbum();

    String getArtist();

    String getGenre();

    String getArtUrl();

    String getAlbumArtUrl();

    String getDescription();

    String getLyrics();

    String mvId();

    String freeType();

    String getSingerId();
}
