package app.ui.base.common.edge;

import app.core.ui.common.widget.EdgeKeyListener2;

/**
 * 焦点在边缘时按方向键或返回键的回调；返回 true 表示已处理这次按键
 */
public interface EdgeKeyListener extends EdgeKeyListener2 {
}
