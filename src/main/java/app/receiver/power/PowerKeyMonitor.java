/*
 * Watches screen-off and screen-on broadcasts through a dynamically registered receiver and
 * forwards each one to an optional listener. On screen off it also stops the player unless
 * isDbosChannel() returns true, and it ignores any exception from that check or the stop. Callers
 * set the listener, call register(), and later call unregister() on the same monitor, which keeps
 * the context given to the constructor.
 */
package app.receiver.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import app.channel.ChannelFeatureProvider;
import app.playback.jump.PlayerManager;

public class PowerKeyMonitor {

    public String tag = "PowerKey";
    public Context context;
    public ScreenStateReceiver receiver;
    public IntentFilter screenFilter;

    public PowerKeyMonitor(Context context) {
        this.context = context;
    }

    public interface ScreenListener {
        void onScreenOn();
        void onScreenOff();
    }

    public ScreenListener listener;

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            XLog.e("PowerKey--->"+action);
            if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)) {
                // The listener field is read when the broadcast arrives, so setListener works
                // before or after register; while it is null, no callback runs.
                if (listener != null) listener.onScreenOff();
                try {//锁屏时停止播放
                    // The listener has already been told before playback is stopped, so a failure
                    // here cannot skip the callback.
                    if(!ChannelFeatureProvider.getInstance().isDbosChannel()){
                        PlayerManager.getInstance().stop();
                    }
                } catch (Exception e) {
                }


            }else if(TextUtils.equals(Intent.ACTION_SCREEN_ON, action)){
                if (listener != null) listener.onScreenOn();
            }
        }
    }


    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public void register() {
        //只对灭屏亮屏感兴趣
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        receiver = new ScreenStateReceiver();
        // Each call builds a new receiver and overwrites the field, so unregister only removes the
        // most recently registered one.
        context.registerReceiver(receiver, screenFilter);
    }

    public void unregister() {
        // This guard skips the work when register was never called; the field is not cleared
        // afterwards, so a second unregister reaches the catch below.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

}
