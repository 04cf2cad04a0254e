/*
 * Stand-in for the ijkplayer-backed player type (plan 1): ijkplayer's native decoder can't be had
 * here, so this player type decodes through Android's MediaPlayer (SysMediaPlayer) and reports
 * state, progress and errors the same way.
 */
package com.dalsaria.dbmusic.ijkplayer;

import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

public class IjkPlayer extends SysMediaPlayer {

    public IjkPlayer() {
        super();
    }
}
