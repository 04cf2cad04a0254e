package com.dalsaria.dbmusic.playerbase.event;

import android.os.Bundle;

/**
 * Receives the player events. Codes are negative: -99001 data source set, -99002 surface holder,
 * -99003 surface, -99004 start, -99005 pause, -99006 resume, -99007 stop, -99008 reset,
 * -99009 destroy, -99010/-99011 buffering start/end, -99012 buffering update, -99013 seek to,
 * -99014 seek complete, -99015 render start, -99016 play complete, -99017 video size,
 * -99018 prepared, -99019 progress (int_arg1 position, int_arg2 duration, int_arg3 buffer %),
 * -99031 status change (int_data the new state).
 */
public interface OnPlayerEventListener {

    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE = -99002;
    int PLAYER_EVENT_ON_SURFACE_UPDATE = -99003;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_RESET = -99008;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    int PLAYER_EVENT_ON_BUFFERING_UPDATE = -99012;
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99017;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
