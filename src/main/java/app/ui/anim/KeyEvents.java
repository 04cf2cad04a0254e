/*
 * Static predicates that sort Android key events by action and key code. Escape is grouped with
 * Back and Enter with D-pad centre, so callers treat either key of a pair the same way.
 */
package app.ui.anim;

import android.view.KeyEvent;

public final class KeyEvents {
    /**
     * Only the action is checked. Auto-repeated presses also arrive as ACTION_DOWN, so this
     * returns true for them too.
     */
    public static boolean isKeyDown(KeyEvent keyEvent) {
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static boolean isKeyUp(KeyEvent keyEvent) {
        return KeyEvent.ACTION_UP == keyEvent.getAction();
    }

    public static boolean isBackKey(int keyCode) {
        // Escape counts as back.
        return keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static boolean isEnterKey(int keyCode) {
        // Enter and D-pad centre both count as confirm.
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public static boolean isDpadDown(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isDpadLeft(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    public static boolean isDpadRight(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static boolean isDpadUp(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }
}
