/*
 * Wires a BaseJumpStrategy into the JumpBridgeManage singleton by wrapping it in a
 * DefaultJumpProxy, then runs initialization with the given config.
 */
package com.zenderex.jumpbridge.complex;

import android.app.Application;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;

public class ComplxManage {
    public ComplxManage() {
    }

    /**
     * The nested holder creates the shared instance when the holder class is first used.
     */
    public static class InstanceHolder {
        public static ComplxManage instance = new ComplxManage();

        public static ComplxManage getInstance() {
            return instance;
        }
    }

    public static com.zenderex.jumpbridge.complex.ComplxManage init() {
        return com.zenderex.jumpbridge.complex.ComplxManage.InstanceHolder.getInstance();
    }

    /**
     * The order matters: the proxy must be installed before init, because init returns early while
     * no channel initializer is set.
     */
    public void initStrategy(Application application, InitDefaultConfig initDefaultConfig, BaseJumpStrategy baseJumpStrategy) throws NoClassDefFoundError {
        DefaultJumpProxy groupJumpProxy = new DefaultJumpProxy(baseJumpStrategy);
        JumpBridgeManage.getInstance().setLoadImgStrategy(groupJumpProxy);
        JumpBridgeManage.getInstance().init(application, initDefaultConfig);
    }
}
