package app.ui.anim;

import android.view.KeyEvent;

/**
 * The raw numbers are android.view.KeyEvent constants.
 */
public final class KeyEvents {
    public static boolean isKeyDown(KeyEvent keyEvent) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP.
        return keyEvent.getAction() == 0;
    }

    public static boolean isKeyUp(KeyEvent keyEvent) {
        return 1 == keyEvent.getAction();
    }

    public static boolean isBackKey(int i) {
        // Escape (111) counts as back, along with KEYCODE_BACK (4).
        return i == 111 || i == 4;
    }

    public static boolean isEnterKey(int i) {
        // Enter (66) and D-pad centre (23) both count as confirm.
        return i == 66 || i == 23;
    }

    public static boolean isDpadDown(int i) {
        return i == 20;
    }

    public static boolean isDpadLeft(int i) {
        return i == 21;
    }

    public static boolean isMenuKey(int i) {
        return i == 82;
    }

    public static boolean isDpadRight(int i) {
        return i == 22;
    }

    public static boolean isDpadUp(int i) {
        return i == 19;
    }
}
