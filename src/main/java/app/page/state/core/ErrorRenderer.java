package app.page.state.core;

import com.zenderex.gamma.core.Transport;

/**
 * 页面状态视图显示前对它的调整（Transport.order(Context, View)）
 */
public interface ErrorRenderer extends Transport {
}
