/*
 * A process-wide facade that forwards initialization, resume, login, payment and viewer-destroy
 * calls to a single strategy object installed through setLoadImgStrategy. That one object fills up
 * to three roles at once: channel initializer, jump strategy and, optionally, viewer lifecycle
 * listener. Each public call checks that its role is set and swallows exceptions. When no strategy
 * is installed, login and payment calls report code 3 with an unsupported message to the caller's
 * callback. When the strategy throws, they report code 4. setLoadImgStrategy must run before init
 * or resume, or those calls silently do nothing.
 */
package com.zenderex.jumpbridge;

import android.app.Activity;
import android.app.Application;

import com.zenderex.jumpbridge.init.InitConfig;
import com.zenderex.jumpbridge.interfaces.IChannelInit;
import com.zenderex.jumpbridge.interfaces.IJumpStrategy;
import com.zenderex.jumpbridge.interfaces.ILoginCallBack;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.login.LoginConfig;
import com.zenderex.jumpbridge.pay.PayConfig;

public class JumpBridgeManage {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile JumpBridgeManage sInstance = null;

    public IChannelInit iChannelInit;
    public IJumpStrategy mStrategy;

    public ViewerLifeCycle viewerLifeCycle;

    public static JumpBridgeManage getInstance() {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (JumpBridgeManage.class) {
                if (sInstance == null) {
                    sInstance = new JumpBridgeManage();
                }
            }
        }
        return sInstance;
    }


    /**
     * 设置SDK策略
     */
    public JumpBridgeManage setLoadImgStrategy(Object strategy) {
        // Both casts run unconditionally, so the argument must implement IJumpStrategy and
        // IChannelInit or a ClassCastException escapes to the caller. A null argument passes both
        // casts and clears both fields.
        mStrategy = (IJumpStrategy) strategy;
        iChannelInit = (IChannelInit) strategy;

        // The lifecycle role is optional; if the object does not implement it, any previously
        // stored viewerLifeCycle is left in place.
        if (strategy instanceof ViewerLifeCycle) {
            viewerLifeCycle = (ViewerLifeCycle) strategy;
        }
        return this;
    }

    /**
     * SDK 初始化
     *
     * @param <I> 业务方暴露用户初始化信息的类
     */
    public <I extends InitConfig> void init(Application application, I i) {
        try {
            // Without a channel initializer, initialization is skipped silently and no init
            // callback is invoked here.
            if (iChannelInit == null) {
                return;
            }

            iChannelInit.init(application, i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复
     */
    public <I extends InitConfig> void resume(Application application, I i) {
        try {
            if (iChannelInit == null) {
                return;
            }
            iChannelInit.resume(application, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录SDK
     *
     * @param <L> 业务方暴露登录相关信息的类，如登录回调接口
     */
    public <L extends LoginConfig> void login(Activity activity, L configuration) {

        try {
            // Code 3 marks "no strategy installed", as distinct from code 4 for a strategy
            // exception. This branch does not check the callback for null before calling it.
            if (mStrategy == null) {
                ILoginCallBack mLoginCallBack = configuration.getoginCallBack();
                mLoginCallBack.onResult(3, "当前设备或者渠道不支持");
                return;
            }
            mStrategy.login(activity, configuration);

        } catch (Exception e) {
            e.printStackTrace();
            ILoginCallBack mLoginCallBack = configuration.getoginCallBack();
            if (null != mLoginCallBack) {
                mLoginCallBack.onResult(4, "登录异常");
            }
        }

    }


    /**
     * 支付
     *
     * @param <P> 业务方暴露支付信息的类如：订单号、商品id等业务相关字段
     */
    public <P extends PayConfig> void pay(Activity activity, P configuration) {

        try {
            if (mStrategy == null) {
                IPayCallback mIPayCallback = configuration.getPayCallback();
                mIPayCallback.onResult(3, "当前设备或者渠道不支持");
                return;
            }
            mStrategy.pay(activity, configuration);

        } catch (Exception e) {
            // Login, pay and payRouter report strategy exceptions back, sending code 4 when a callback is set.
            e.printStackTrace();
            IPayCallback mIPayCallback = configuration.getPayCallback();
            if (null != mIPayCallback) {
                mIPayCallback.onResult(4, "支付异常");
            }
        }
    }


    /**
     * 路由支付
     */
    public <P extends PayConfig> void payRouter(Activity activity, P configuration) {

        try {
            if (mStrategy == null) {
                IPayCallback mIPayCallback = configuration.getPayCallback();
                mIPayCallback.onResult(3, "当前设备或者渠道不支持");
                return;
            }
            mStrategy.payRouter(activity, configuration);

        } catch (Exception e) {
            e.printStackTrace();
            IPayCallback mIPayCallback = configuration.getPayCallback();
            if (null != mIPayCallback) {
                mIPayCallback.onResult(4, "支付异常");
            }
        }
    }


    /**
     * Does nothing unless the installed strategy also implemented ViewerLifeCycle. Exceptions from
     * the listener are printed, not rethrown.
     */
    public void onViewerDestroy() {
        try {
            if(viewerLifeCycle != null){
                viewerLifeCycle.onViewerDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
