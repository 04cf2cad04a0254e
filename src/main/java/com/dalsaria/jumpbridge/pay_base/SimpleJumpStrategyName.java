/*
 * Default channel with no jump strategy and an empty channel name, tracking the init outcome in
 * state, which the built config's callback overwrites.
 */
package com.dalsaria.jumpbridge.pay_base;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.interfaces.IInitCallBack;

public class SimpleJumpStrategyName implements IJumpStrategyName {


    /**
     * 0 is unset, 1 is error, -1 is success; other codes count as neither.
     */
    public int state = 0;

    public boolean isInitError() {
        return state == 1;
    }

    public boolean isInitSuccess() {
        return state == -1;
    }

    @Override
    public String getChannel() {
        return "";
    }

    public boolean privateNetworkUser() {
        return false;
    }

    @Override
    public BaseJumpStrategy provideJumpStrategy() {
        return null;
    }

    @Override
    public InitDefaultConfig provideInitConfig() {
        // Reset first so an earlier result is not read as this one's.
        this.state = 0;
        return new InitDefaultConfig.InitConfigBuilder()
                .setInitCallBack(new IInitCallBack() {
                    @Override
                    public void onResult(int i, String s) {
                        state = i;
                    }
                }).build();
    }

}
