/*
 * create builds the server and runs register. register clears the exited flag, binds
 * KtvServiceUtil to the service using the context from ContextProvider, creates a ServiceReceiver
 * and calls its onConnected, then registers an event callback. connect calls onDisconnected on
 * that receiver, so register must come first.
 */
package app.service.client;

import app.audio.engine.KtvServiceUtil;
import app.service.ipc.impl.client.ServiceCallback;
import app.service.ipc.impl.client.ServiceRegistry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

public class SupportServer extends AbstractService {

    public ServiceReceiver receiver;

    public SupportServer(Context context) {
        super(context);
    }

    public static Lifecycle2 create(Context context) {
        SupportServer server = new SupportServer(context);
        server.register();
        return server;
    }

    private void registerListener() {
        // Event ids handed to ServiceRegistry; the callback below branches on the same two values.
        int[] events = new int[]{4, 5};
        ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onEvent(int which, Bundle args) {
				if (which == 4) {
                    // Each read sits in its own try, so a missing or bad Bundle is printed instead
                    // of thrown back to the registry.
                    try {
                        String arg0 = args.getString("arg0");
                    } catch (Exception e) {
						e.printStackTrace();
                    }
                } else if (which == 5) {
					try {
						int arg0 = args.getInt("arg0");
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        };
        ServiceRegistry.getInstance().register(events, callback);
    }

    @Override
    public void register() {
        super.register();
        // The exited flag is cleared before binding.
        KtvServiceUtil.setExited(false);
        boolean result = KtvServiceUtil.bindToService(ContextProvider.get().getContext());
        if (KGLog.DEBUG) {
            KGLog.d("SupportServer", "KtvServiceUtil.bindToService result = " + result);
        }
        this.receiver = new ServiceReceiver();
        receiver.onConnected();
        registerListener();
        initExtra();
    }

    @Override
    public void connect() {
        // receiver is only set in register; without it this call throws NullPointerException.
        receiver.onDisconnected();
    }

    private void initExtra() {
    }

    public static class ServiceReceiver extends BroadcastReceiver {
        public void onDisconnected() {
        }

        public void onConnected() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
