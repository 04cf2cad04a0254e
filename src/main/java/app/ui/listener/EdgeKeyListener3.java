package app.ui.listener;

import app.ui.base.common.edge.EdgeKeyListener;

/**
 * 边缘按键回调的空实现，只覆写需要的方向
 */
public abstract class EdgeKeyListener3 implements EdgeKeyListener {
}
