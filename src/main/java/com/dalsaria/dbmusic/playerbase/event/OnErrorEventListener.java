package com.dalsaria.dbmusic.playerbase.event;

import android.os.Bundle;

/**
 * Receives the player errors: -88011 common error, -88012 unknown, -88013 server died,
 * -88014 I/O, -88015 malformed, -88016 unsupported, -88017 timed out.
 */
public interface OnErrorEventListener {

    int ERROR_EVENT_COMMON = -88011;
    int ERROR_EVENT_UNKNOWN = -88012;
    int ERROR_EVENT_SERVER_DIED = -88013;
    int ERROR_EVENT_IO = -88014;
    int ERROR_EVENT_MALFORMED = -88015;
    int ERROR_EVENT_UNSUPPORTED = -88016;
    int ERROR_EVENT_TIMED_OUT = -88017;

    void onErrorEvent(int eventCode, Bundle bundle);
}
