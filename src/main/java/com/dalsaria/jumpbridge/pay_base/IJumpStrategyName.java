/*
 * Channel that also supplies a jump strategy and an init configuration.
 */
package com.dalsaria.jumpbridge.pay_base;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;

public interface IJumpStrategyName extends IChannel {
    BaseJumpStrategy provideJumpStrategy();
    InitDefaultConfig provideInitConfig();
}
