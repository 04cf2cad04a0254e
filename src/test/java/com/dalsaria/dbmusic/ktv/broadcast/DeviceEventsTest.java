package com.dalsaria.dbmusic.ktv.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import app.cache2.HttpRequestRegistry;
import kotlin.Unit;

/**
 * With ReceiverHelper registered by a KTV screen, a USB device attach and detach (through
 * the USBDiskReceiver it registers and its bus event) and a Bluetooth link change (through BleReceiver)
 * each reach the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {

    @Test
    public void usbAttachAndBluetoothConnectReachTheScreen() {
        HttpRequestRegistry.registerAll();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        AtomicInteger events = new AtomicInteger();
        new ReceiverHelper().register(activity, () -> {
            events.incrementAndGet();
            return Unit.INSTANCE;
        });

        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.get());

        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.get());

        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.get());
        screen.pause().stop().destroy();
    }
}
