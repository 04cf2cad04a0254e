package app.key;

import android.view.KeyEvent;

/**
 * 由宿主转来的按键事件；返回 true 表示已处理，默认不处理
 */
public interface KeyEventHandler {

    default boolean onViewKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    default boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    default boolean onViewKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
