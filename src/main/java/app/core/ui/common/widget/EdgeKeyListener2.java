package app.core.ui.common.widget;

/**
 * 焦点在边缘时按方向键的回调；返回 true 表示已处理这次按键
 */
public interface EdgeKeyListener2 {

    default boolean onEdgeKeyEventByLeft() {
        return false;
    }

    default boolean onEdgeKeyEventByRight() {
        return false;
    }

    default boolean onEdgeKeyEventByUp() {
        return false;
    }

    default boolean onEdgeKeyEventByDown() {
        return false;
    }
}
