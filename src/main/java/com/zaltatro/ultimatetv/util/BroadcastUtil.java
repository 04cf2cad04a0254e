/*
 * Wraps broadcast registration and sending around the context from ContextProvider. Receivers go
 * either to LocalBroadcastManager for in-app delivery or to the Context for system broadcasts. The
 * Multi variants register with both, so a receiver added with registerMultiReceiver should be
 * removed with unregisterMultiReceiver. App broadcasts are sent through BroadcastSender, locally
 * or across processes and async or Sync, while sendSysBroadcast and the sticky methods call the
 * Context directly. Register and unregister catch every Throwable and only print it, so their
 * failures never reach the caller.
 */
package com.zaltatro.ultimatetv.util;

import app.base.core.module.process.ipc.broadcast.sender.BroadcastSender;
import app.playback.service.ipc.ServiceHelper;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class BroadcastUtil {

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            LocalBroadcastManager.getInstance(ContextProvider.get().getContext()).registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            ContextProvider.get().getContext().registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(ContextProvider.get().getContext()).unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void unregisterSysReceiver(BroadcastReceiver receiver) {
        try {
            ContextProvider.get().getContext().unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void removeStickyBroadcast(Intent intent) {
        try {
            ContextProvider.get().getContext().removeStickyBroadcast(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void sendStickyBroadcast(Intent intent) {
        try {
            ContextProvider.get().getContext().sendStickyBroadcast(intent);
        } catch (SecurityException e) {
            // If the sticky send is refused, the intent still goes out as a normal broadcast, but
            // it is not retained for later receivers.
            ContextProvider.get().getContext().sendBroadcast(intent);
        }
    }

    public static void sendBroadcast(Intent intent) {
        // Defaults to the in-process route through BroadcastSender.sendLocal.
        sendBroadcast(intent, false);
    }

    public static void sendBroadcast(Intent intent, boolean isMultiProcess) {
        if (isMultiProcess) {
            BroadcastSender.sendMultiProcess(intent);
        } else {
            BroadcastSender.sendLocal(intent);
        }
    }

    public static void sendBroadcastSync(Intent intent) {
        sendBroadcastSync(intent, false);
    }

    /**
     * Same routing choice as sendBroadcast, but through BroadcastSender's Sync methods.
     */
    public static void sendBroadcastSync(Intent intent, boolean isMultiProcess) {
        if (isMultiProcess) {
            BroadcastSender.sendMultiProcessSync(intent);
        } else {
            BroadcastSender.sendLocalSync(intent);
        }
    }

    public static void sendSysBroadcast(Intent intent) {
        // Bypasses BroadcastSender and has no try block, so any exception from the Context
        // propagates.
        ContextProvider.get().getContext().sendBroadcast(intent);
    }

    /**
     * Delegates to ServiceHelper, so callers can check this before passing isMultiProcess as true.
     */
    public static boolean canSendMultipleProcess() {
        return ServiceHelper.isServiceReady();
    }

    public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The same receiver is registered on both routes, so a matching intent sent locally and
        // system-wide reaches it once per route.
        registerReceiver(receiver, filter);
        registerSysReceiver(receiver, filter);
    }

    public static void unregisterMultiReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
        unregisterSysReceiver(receiver);
    }
}
