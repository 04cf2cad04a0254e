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

import java.util.concurrent.atomic.AtomicInteger;

import app.cache2.HttpRequestRegistry;
import kotlin.Unit;

/**
 * Job 8.13: with ReceiverHelper registered by a KTV screen, a USB device attach (through
 * USBDiskReceiver's bus event) and a Bluetooth link change (through BleReceiver) each reach the
 * screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {

    @Test
    public void usbAttachAndBluetoothConnectReachTheScreen() {
        HttpRequestRegistry.registerAll();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger events = new AtomicInteger();
        new ReceiverHelper().register(activity, () -> {
            events.incrementAndGet();
            return Unit.INSTANCE;
        });
        USBDiskReceiver.register(activity.getApplicationContext());

        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.get());

        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.get());
    }
}
