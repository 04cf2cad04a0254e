package core.app.music.common.key;

import android.view.KeyEvent;

/**
 * Remote-control keys of the sing screen (KtvPlayActivity). Its hints name them: OK continues or
 * opens the console, left pressed twice sings the song again, right pressed twice cuts to the next
 * song; menu (play/pause, record) and back have their own handling there, so the ordered list opens
 * from the remaining up and down keys.
 */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static boolean isPlaylistKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isCenterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public static boolean isNextKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT;
    }

    public static boolean isReplayKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }
}
