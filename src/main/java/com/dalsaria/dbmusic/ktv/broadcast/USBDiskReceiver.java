/*
 * Turns USB attach and detach broadcasts into an RxUsbEvent posted through KtvRxBusHelper, so
 * subscribers learn that the set of attached USB devices changed. Both actions post the same event
 * with an empty string, so a listener cannot tell attach from detach by the event alone. register
 * and unregister wrap the context calls and swallow their exceptions.
 */
package com.dalsaria.dbmusic.ktv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;

import app.util.call.Action;

public class USBDiskReceiver extends BroadcastReceiver {


    public Action callback;

    public USBDiskReceiver setCallback(Action callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        XLog.e("USBDiskReceiver:$action:" + action);
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            KtvRxBusHelper.postUsbEvent(new RxUsbEvent(""));
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            KtvRxBusHelper.postUsbEvent(new RxUsbEvent(""));
        }
    }


    /**
     * Exceptions from registerReceiver are discarded; the new instance is returned either way.
     */
    public static USBDiskReceiver register(Context context) {
        USBDiskReceiver usbDiskReceiver = new USBDiskReceiver();
        IntentFilter filter = createFilter();
        try {
            context.registerReceiver(usbDiskReceiver, filter);
        } catch (Exception ignored) {
        }
        return usbDiskReceiver;
    }

    /**
     * Null is ignored, and failures from unregisterReceiver are swallowed.
     */
    public static void unregister(Context context, USBDiskReceiver usbDiskReceiver) {
        if (usbDiskReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(usbDiskReceiver);
        } catch (Exception ignored) {
        }
    }

    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        return filter;
    }


}
