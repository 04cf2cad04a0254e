/*
 * Static registry mapping each channel string to its IRefund handler, read by
 * ChannelPayHelper.cancelRenewOrder; a later handler for the same channel replaces the earlier
 * one, and null is ignored.
 */
package com.dalsaria.jumpbridge.pay_main;

import com.dalsaria.jumpbridge.pay_base.IRefund;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.HashMap;

/**
 * 父类管理多个父子渠道自己注册的
 */
public final class IRefundManager {
    public static HashMap<String, IRefund> refundMap = new HashMap<>();

    private void init() {

    }

    public static <S extends PayDefaultConfig> IRefund<S> getIRefund(String channel) {
        return refundMap.get(channel);
    }

    public static <S extends PayDefaultConfig> void registerIRefund(IRefund<S> iRefund) {
        if (iRefund != null) {
            refundMap.put(iRefund.getChannel(), iRefund);
        }
    }
}
