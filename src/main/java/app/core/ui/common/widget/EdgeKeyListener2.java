package app.core.ui.common.widget;

import app.ui.view.OnEdgeKeyRecyclerViewListener;

/**
 * 焦点在边缘时按方向键的回调；返回 true 表示已处理这次按键
 */
public interface EdgeKeyListener2 extends OnEdgeKeyRecyclerViewListener {
}
