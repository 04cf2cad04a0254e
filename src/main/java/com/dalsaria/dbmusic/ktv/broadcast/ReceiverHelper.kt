/*
 * Registers USB and BLE receivers for an activity and routes events from both to one optional
 * callback. A lifecycle observer unregisters both receivers when the activity is destroyed.
 */
package com.dalsaria.dbmusic.ktv.broadcast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.call.Action
import app.util.call.ParamAction
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent

class ReceiverHelper {
    var receiver: BleReceiver? = null

    fun register(activity: FragmentActivity, callback: (() -> Unit)? = null) {
        val fragmentActivity = activity
        val usbReceiver = USBDiskReceiver.register(fragmentActivity)

        val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                fragmentActivity.lifecycle.removeObserver(this)
                USBDiskReceiver.unregister(activity, usbReceiver)
                receiver?.let {
                    BleReceiver.unregister(activity, it)
                }
            }
        }

        fragmentActivity.lifecycle.addObserver(lifecycleObserver);

        // usb 状态接收器
        KtvRxBusHelper.subscribeUsbEvent(fragmentActivity, ParamAction<RxUsbEvent> { callback?.invoke() })

        // BLE 状态接收器
        val receiver = BleReceiver.register(fragmentActivity)
        receiver.setCallback(Action { callback?.invoke() })

        // Stored so the destroy observer, which reads the field when it runs, can unregister this
        // receiver.
        this.receiver = receiver
    }
}
