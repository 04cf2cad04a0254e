package app.ui.view;

/**
 * 焦点在列表边缘时按方向键或返回键的回调；返回 true 表示已处理这次按键，默认都不处理
 */
public interface OnEdgeKeyRecyclerViewListener {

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

    default boolean onEdgeKeyEventByBack() {
        return false;
    }
}
