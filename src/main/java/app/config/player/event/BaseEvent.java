package app.config.player.event;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import lib.app.core.player.receiver.BaseCover;

/**
 * One player, error or receiver event on its way through an {@link EventDispatcher}: its kind, its
 * code and the handler it is meant for. {@link #deliver(Bundle)} hands it to that handler.
 */
public class BaseEvent {

    public static final int TYPE_PLAYER = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_RECEIVER = 3;

    /**
     * Takes the three kinds of events of one player.
     */
    public interface Handler extends OnPlayerEventListener, OnErrorEventListener, BaseCover.OnReceiverEventListener {
    }

    public final int type;
    public final int eventCode;
    public final Handler handler;

    public BaseEvent(int type, int eventCode, Handler handler) {
        this.type = type;
        this.eventCode = eventCode;
        this.handler = handler;
    }

    public int getType() {
        return type;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void deliver(Bundle bundle) {
        if (handler == null) {
            return;
        }
        switch (type) {
            case TYPE_PLAYER:
                handler.onPlayerEvent(eventCode, bundle);
                break;
            case TYPE_ERROR:
                handler.onErrorEvent(eventCode, bundle);
                break;
            case TYPE_RECEIVER:
                handler.onReceiverEvent(eventCode, bundle);
                break;
            default:
                break;
        }
    }
}
