package app.config.player.event;

import android.os.Bundle;

import lib.app.core.player.receiver.BaseCover;

/**
 * Turns the request events the covers send (BaseCover.CODE_REQUEST_*, and the stop, reset and
 * play-data-source requests below) into calls on the player they came from; a subclass does the
 * work for its player type.
 */
public abstract class BaseEventHandler {

    public static final int CODE_REQUEST_STOP = -66007;
    public static final int CODE_REQUEST_RESET = -66009;
    public static final int CODE_REQUEST_PLAY_DATA_SOURCE = -66014;

    public void handleEvent(Object player, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case BaseCover.CODE_REQUEST_PAUSE:
                requestPause(player, bundle);
                break;
            case BaseCover.CODE_REQUEST_RESUME:
                requestResume(player, bundle);
                break;
            case BaseCover.CODE_REQUEST_SEEK:
                requestSeek(player, bundle);
                break;
            case CODE_REQUEST_STOP:
                requestStop(player, bundle);
                break;
            case CODE_REQUEST_RESET:
                requestReset(player, bundle);
                break;
            case BaseCover.CODE_REQUEST_RETRY:
                requestRetry(player, bundle);
                break;
            case BaseCover.CODE_REQUEST_REPLAY:
                requestReplay(player, bundle);
                break;
            case CODE_REQUEST_PLAY_DATA_SOURCE:
                requestPlayDataSource(player, bundle);
                break;
            default:
                break;
        }
    }

    public abstract void requestPause(Object player, Bundle bundle);

    public abstract void requestResume(Object player, Bundle bundle);

    public abstract void requestSeek(Object player, Bundle bundle);

    public abstract void requestStop(Object player, Bundle bundle);

    public abstract void requestReset(Object player, Bundle bundle);

    public abstract void requestRetry(Object player, Bundle bundle);

    public abstract void requestReplay(Object player, Bundle bundle);

    public abstract void requestPlayDataSource(Object player, Bundle bundle);
}
