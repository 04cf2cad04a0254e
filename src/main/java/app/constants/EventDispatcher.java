package app.constants;

import android.app.Activity;

/**
 * An activity that hands each key (and touch, as code -1) to one handler before its own dispatch;
 * the screensaver's idle timer listens through it.
 */
public interface EventDispatcher {

    EventDispatcher getDispatchEventInstance();

    void onEvent(ActivityEventHandler handler);

    interface ActivityEventHandler {
        /**
         * @return true when the event is consumed and the activity must not dispatch it further
         */
        boolean handle(Activity activity, int keyCode);
    }
}
