/*
 * Holds one process-wide instance that registers and unregisters four broadcast listeners on a
 * caller-supplied context: the power key monitor plus shutdown, network-state and home-key
 * receivers. register builds fresh receivers on every call. It wraps each of the last three
 * registrations in its own try, so one failure does not stop the others. Network-state results are
 * always posted on RxBus, and a failure also shows a toast while any tracked activity is on the
 * stack. unregister releases everything with the same tolerance.
 */
package app.receiver.power;

import android.content.Context;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.receiver.HomeWatcherReceiver;
import com.dalsaria.dbmusic.common.receiver.NetWorkStateReceiver;
import com.dalsaria.dbmusic.common.receiver.ShutDownReceiver;

import app.activity.ActivityTracker;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;

public class ReceiverManager {

    public PowerKeyMonitor powerKeyMonitor;
    public ShutDownReceiver shutDownReceiver;
    public NetWorkStateReceiver netWorkStateReceiver;
    public HomeWatcherReceiver homeWatcherReceiver;


    /**
     * The instance is built when SingletonHolder is first initialised, which happens on the first
     * call here.
     */
    public static synchronized ReceiverManager getInstance() {
        return ReceiverManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static ReceiverManager instance = new ReceiverManager();

        public static ReceiverManager getInstance() {
            return instance;
        }
    }

    public void register(Context context) {
        powerKeyMonitor = new PowerKeyMonitor(context);
        // This registration is not wrapped in a try, so an exception here leaves the shutdown,
        // network and home receivers unregistered.
        powerKeyMonitor.register();
        //注册关机广播
        shutDownReceiver = new ShutDownReceiver();
        try {
            context.registerReceiver(shutDownReceiver, shutDownReceiver.createIntentFilter());
        } catch (Exception e) {

        }
        //网络广播
        netWorkStateReceiver = new NetWorkStateReceiver(new ParamAction<Boolean>() {
            @Override
            public void call(Boolean success) {
                // The toast appears only when success is false and the activity stack holds at
                // least one entry; with an empty stack the failure is still posted below.
                if (!success && ActivityTracker.getActivityStack().size() > 0) {
                    XLog.e("NetWorkStateReceiver：应用处于前台");
                    ToastHelper.showToastOnMainThread("网络异常，请连接网络");
                }

                // This runs for every state change, true or false, after the optional toast.
                RxBusHelper.postNetState(success);
            }
        });
        try {
            context.registerReceiver(netWorkStateReceiver, netWorkStateReceiver.getFilter());
        } catch (Exception e) {

        }

        //监听home键
        homeWatcherReceiver = new HomeWatcherReceiver();
        try {
            context.registerReceiver(homeWatcherReceiver, homeWatcherReceiver.createIntentFilter());
        } catch (Exception e) {

        }
    }

    public void unregister(Context context) {
        if (powerKeyMonitor != null) {
            // The monitor unregisters from the context it got in register, not from the context
            // passed here.
            powerKeyMonitor.unregister();
        }
        if (netWorkStateReceiver != null) {
            try {
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {

            }
        }
        if (homeWatcherReceiver != null) {
            try {
                context.unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {

            }
        }

        if (shutDownReceiver != null) {
            try {
                context.unregisterReceiver(shutDownReceiver);
            } catch (Exception e) {

            }
        }
    }

}
