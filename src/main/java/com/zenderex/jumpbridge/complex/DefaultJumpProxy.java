package com.zenderex.jumpbridge.complex;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.ViewerLifeCycle;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.interfaces.IChannelInit;
import com.zenderex.jumpbridge.interfaces.IJumpStrategy;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

public class DefaultJumpProxy implements IJumpStrategy<PayDefaultConfig, LoginDefaultConfig>, IChannelInit<InitDefaultConfig>, ViewerLifeCycle {
    public BaseJumpStrategy strategy;

    public DefaultJumpProxy(BaseJumpStrategy strategyParam){
        strategy = strategyParam;
    }

    @Override
    public void resume(Application application, InitDefaultConfig initConfig) {
        try {
            if(strategy == null){
                return;
            }
            // resume catches any Exception, but init catches only NameNotFoundException, so other
            // failures from init propagate to JumpBridgeManage.init.
            strategy.resume(application, strategy.todoI(initConfig));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void init(Application context, InitDefaultConfig initConfig) {
        try {
            if(strategy == null){
                return;
            }
            strategy.init(context, strategy.todoI(initConfig));
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

    }

    @Override
    public void login(Activity activity,final LoginDefaultConfig loginConfig) {
       if(strategy == null){
           // Unlike the facade's unsupported branch, this path checks for a null callback before
           // reporting code 3.
           if(loginConfig.getoginCallBack()!=null){
               loginConfig.getoginCallBack().onResult(3,"当前设备或者渠道不支持");
           }
            return;
        }
        strategy.login(activity, strategy.todoL(loginConfig));
    }

    @Override
    public void pay(Activity activity, PayDefaultConfig payConfig) {

        if(strategy == null){
            if(payConfig.getPayCallback()!=null){
                payConfig.getPayCallback().onResult(3,"当前设备或者渠道不支持");
            }

            return;
        }
        // Exceptions propagate to the facade's pay or payRouter, which sends code 4 to the pay
        // callback.
        strategy.pay(activity,strategy.todoP(payConfig));
    }

    @Override
    public void payRouter(Activity activity, PayDefaultConfig payConfig) {
        if(strategy == null){
            if(payConfig.getPayCallback()!=null){
                payConfig.getPayCallback().onResult(3,"当前设备或者渠道不支持");
            }
            return;
        }

        strategy.payRouter(activity,strategy.todoP(payConfig));
    }

    @Override
    public void onViewerDestroy() {
        if(strategy == null){

            return;
        }
        strategy.onViewerDestroy();
    }
}
