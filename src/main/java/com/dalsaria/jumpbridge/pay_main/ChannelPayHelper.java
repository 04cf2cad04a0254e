/*
 * Routes payment, activation, refund, push and placeholder calls for a channel string. Each lookup
 * reads the JumpStrategyManager or IRefundManager registry when it is called, so entries must be
 * registered before these methods are used. When nothing is registered, each method falls back to
 * a neutral result: doing nothing, false, KEY_NO_ACTIVATION_REQUIRED, or a failure callback. init
 * passes the channel's init config and strategy to ComplxManage. Push start and stop are called by
 * reflection, and any failure is only logged; onDestroy stops push before it notifies
 * JumpBridgeManage.
 */
package com.dalsaria.jumpbridge.pay_main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalsaria.jumpbridge.pay_base.IJumpStrategyName;
import com.dalsaria.jumpbridge.pay_base.IRefund;
import com.dalsaria.jumpbridge.pay_base.IViewState;
import com.dalsaria.jumpbridge.pay_base.IViewStateResult;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.complex.ComplxManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.lang.reflect.Method;

import app.config2.PlaceholderHelper;
import app.util.call.Action;

/**
 * 支付处理分发
 */
public final class ChannelPayHelper {

    /**
     * Resolved by reflection in initPush and onStopPush, so if the class is absent Class.forName
     * throws and the error is only logged.
     */
    public static final String PUSH_CLASS_PATH = "com.dalsaria.dbmusic.push.Push";
    /**
     * Status codes returned by requestInitSuccess; -1 also covers unregistered channels and
     * strategies that are not a SimpleJumpStrategyName.
     */
    public static final int KEY_NO_ACTIVATION_REQUIRED = -1;  //不需要激活流程
    public static final int KEY_ACTIVATION_SUCCESS = 0;  //激活成功
    public static final int KEY_ACTIVATION_ERROR = 1;  //激活错误
    public static final int KEY_ACTIVATION_WAIT = 2;  //激活中。。。。


    /**
     * 初始化
     */
    public static void init(Application context, String channel, boolean privateNetwork) {
        Log.e("ChannelPayHelper", "渠道初始化,是否是支付渠道:true");
        // The lookup is an exact key match on getChannel(); for an unknown channel init only logs
        // and returns, so ComplxManage is never initialized.
        IJumpStrategyName iJumpStrategyName = JumpStrategyManager.getJumpStrategy(channel);
        if (iJumpStrategyName == null) {
            Log.e("ChannelPayHelper", "渠道模块加载错误，加载数据为空");
            return;
        }

        Log.e("ChannelPayHelper", "渠道模块加载：" + iJumpStrategyName.getChannel() +",当前需要的模块：" + channel);

        // The config and the strategy both come from the one registered entry, so they are handed
        // to ComplxManage as a matched pair.
        InitDefaultConfig config = iJumpStrategyName.provideInitConfig();
        BaseJumpStrategy strategy = iJumpStrategyName.provideJumpStrategy();
        ComplxManage.init()
                .initStrategy(context, config, strategy);
    }

    public static boolean isDisplaying(Context context) {
        return PlaceholderHelper.isAvailable(context);
    }


    public static void startAd(Context context, final Action preload, final Action start, final Action close) {
        // Each Action is wrapped with its own null check, so callers may pass null for any phase;
        // when each callback runs is decided by PlaceholderHelper.
        PlaceholderHelper.runCallback(context, new PlaceholderHelper.Callback() {
            @Override
            public void call() {
                if (preload != null) {
                    preload.call();
                }
            }
        }, new PlaceholderHelper.Callback() {
            @Override
            public void call() {
                if (start != null) {
                    start.call();
                }
            }
        }, new PlaceholderHelper.Callback() {
            @Override
            public void call() {
                if (close != null) {
                    close.call();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public static <T extends PayDefaultConfig> void cancelRenewOrder(String channel, T t) {
        // Without a handler, a non-null pay callback receives code 1; t itself is dereferenced, so
        // it must not be null.
        IRefund iRefund =IRefundManager.getIRefund(channel);
        if (iRefund == null) {
            if(t.getPayCallback()!=null){
                t.getPayCallback().onResult(1,"取消失败");
            }

        } else {
            iRefund.cancelOrder(iRefund.todoP(t));
        }
    }

    public static void initPush(Context context, String channel) {
        try {
            Class<?> pushClazz = Class.forName(PUSH_CLASS_PATH);
            // getDeclaredMethod needs the exact parameter types (Context, String, Object); null is
            // passed as the receiver because the method is invoked as static, and null is passed
            // for the Object argument.
            Method setMethod = pushClazz.getDeclaredMethod("init", Context.class, String.class,Object.class);
            setMethod.setAccessible(true);
            setMethod.invoke(null, context, channel,null);
        } catch (Exception e) {
            // Catches a missing class or method as well as an exception thrown inside init, which
            // reaches here wrapped in InvocationTargetException.
            Log.e("x-log", "initPush err:" + e);
        }
    }

    public static void onStopPush(Context context) {
        try {
            Class<?> pushClazz = Class.forName(PUSH_CLASS_PATH);
            Method setMethod = pushClazz.getDeclaredMethod("onStop", Context.class);
            setMethod.setAccessible(true);
            setMethod.invoke(null, context);
        } catch (Exception e) {
            Log.e("x-log", "initPush err:" + e);
        }
    }


    public static void onDestroy(Context context) {
        // A failed push stop is caught inside onStopPush, so onViewerDestroy still runs.
        onStopPush(context);
        JumpBridgeManage.getInstance().onViewerDestroy();
    }

    /**
     * 是否是私有网络
     */
    public static boolean requestChannelIsPrivateNetwork(String channel) {
        IJumpStrategyName iJumpStrategyName = JumpStrategyManager.getJumpStrategy(channel);
        if (iJumpStrategyName == null) {
            return false;
        }
        // Only SimpleJumpStrategyName carries this flag; other types and unknown channels answer
        // false.
        if (iJumpStrategyName instanceof SimpleJumpStrategyName) {
            return ((SimpleJumpStrategyName) iJumpStrategyName).privateNetworkUser();
        }
        return false;
    }

    /**
     * 是否初始化成功
     */
    public static int requestInitSuccess(String channel) {
        IJumpStrategyName iJumpStrategyName = JumpStrategyManager.getJumpStrategy(channel);
        if (iJumpStrategyName == null) {
            return KEY_NO_ACTIVATION_REQUIRED;
        }
        if (iJumpStrategyName instanceof SimpleJumpStrategyName) {
            SimpleJumpStrategyName simpleJumpStrategyName = (SimpleJumpStrategyName) iJumpStrategyName;
            if (!simpleJumpStrategyName.privateNetworkUser()) {
                return KEY_NO_ACTIVATION_REQUIRED;
            }
            // Success is checked before error, so a state reporting both gives 0. Example: private
            // network true, success false, error false gives KEY_ACTIVATION_WAIT (2).
            if (simpleJumpStrategyName.isInitSuccess()) {
                return KEY_ACTIVATION_SUCCESS;
            } else if (simpleJumpStrategyName.isInitError()) {
                return KEY_ACTIVATION_ERROR;
            } else {
                return KEY_ACTIVATION_WAIT;
            }
        }
        return KEY_NO_ACTIVATION_REQUIRED;
    }

    /**
     * 是否展示微信支付等特殊样式
     */
    public static boolean requestViewState(Context context, String channel, IViewStateResult result) {
        IViewState iViewState = JumpStrategyManager.getDbOsView(channel);
        // When this returns false, result is left untouched; on the true path result must be
        // non-null.
        if (iViewState == null) {
            return false;
        }
        result.hasExit(iViewState.hasExit(context));//是否存在右侧退出
        result.hasShowWx(iViewState.hasShowWx(context));//是否展示微信
        result.showKuGouActivate(iViewState.hasKuGouActivateButton());//展示酷狗音乐音乐
        return true;
    }

    /**
     * 初始化广告
     */
    public static void initAd(Context context, String hdmac, String email, String zfb) {
        // The identifiers are passed through to PlaceholderHelper.logEvent unchanged.
        PlaceholderHelper.logEvent(context, hdmac, email, zfb);
    }

}
