package com.dalsaria.jumpbridge.pay_base;

import com.zenderex.jumpbridge.pay.PayDefaultConfig;

public interface IRefund<T extends PayDefaultConfig> extends IChannel{
    /**
     * Success is -1 and failure 1, the same codes SimpleJumpStrategyName uses for init.
     */
    int CANCEL_SUCCESSFUL = -1;
    String CANCEL_SUCCESSFUL_DESCRIPTION = "取消成功";

    int CANCEL_FAILED = 1;
    String CANCEL_FAILED_DESCRIPTION = "取消失败";

    // 中间处理
    T todoP(PayDefaultConfig config);

    void cancelOrder(T config);
}
