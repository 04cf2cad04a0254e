package app.base.core.module.process.ipc.broadcast.sender;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Sends the SDK's broadcasts (com.zaltatro.ultimatetv.util.BroadcastUtil): local ones through
 * LocalBroadcastManager inside this process, multi-process ones as system broadcasts limited to
 * this app's package, which every process of the app receives.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    public static void sendLocal(Intent intent) {
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    public static void sendLocalSync(Intent intent) {
        LocalBroadcastManager.getInstance(context()).sendBroadcastSync(intent);
    }

    public static void sendMultiProcess(Intent intent) {
        Context context = context();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // System broadcasts are delivered asynchronously; the sync form sends the same way.
    public static void sendMultiProcessSync(Intent intent) {
        sendMultiProcess(intent);
    }

    private static Context context() {
        return ContextProvider.get().getContext();
    }
}
