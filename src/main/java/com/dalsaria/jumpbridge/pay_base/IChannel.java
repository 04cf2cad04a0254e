package com.dalsaria.jumpbridge.pay_base;

/**
 * 渠道模块所属的渠道名，注册和查找渠道模块时作为键
 */
public interface IChannel {
    String getChannel();
}
