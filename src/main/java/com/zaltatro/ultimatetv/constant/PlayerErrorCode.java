package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

/**
 * Player error codes. A song that may not be played is reported with its playable code moved
 * into a range of its own, so it cannot be mistaken for a player or network error.
 */
@Keep
public class PlayerErrorCode {

    /**
     * Player errors for playable codes are this plus the playable code.
     */
    public static final int SONG_PLAYABLE_CODE_OFFSET = 1000;

    private PlayerErrorCode() {
    }

    public static int getSongOffsetPlayableCode(int playableCode) {
        return SONG_PLAYABLE_CODE_OFFSET + playableCode;
    }
}
