/*
 * Listens for system Bluetooth broadcasts: adapter power changes, pairing-state changes, and ACL
 * link connects and disconnects. register builds the filter from createFilter, registers a new
 * instance on the given context and returns it, so the caller can later pass it to unregister.
 * onReceive logs each event. It runs the optional callback when the adapter reaches STATE_OFF or
 * when a device link connects or disconnects. Pairing changes and the other adapter states are
 * only logged. setCallback returns the receiver itself, so it can be chained onto register.
 */
package com.dalsaria.dbmusic.ktv.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.util.call.Action;

public class BleReceiver extends BroadcastReceiver {


    /**
     * Optional no-argument hook; while it is null, every event is only logged.
     */
    public Action callback;

    public BleReceiver setCallback(Action callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("x-log", "蓝牙连接状态 改变 action:" + action);
        // Each intent carries a single action, so at most one of the action checks below matches.
        // A missing EXTRA_STATE defaults to ERROR, which matches no case and is ignored.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {//蓝牙开启关闭广播
            //手机蓝牙开启和关闭的广播
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d("aaa", "STATE_ON 手机蓝牙开启");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.d("aaa", "STATE_OFF 手机蓝牙关闭");

                    // Only the fully-off state reaches the callback; the turning-on, on and
                    // turning-off states just log.
                    if (callback != null) {
                        callback.call();
                    }
                    break;
            }
        }
        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (device != null) {
                Log.d("aaa", "device name: " + device.getName());
                // A missing EXTRA_BOND_STATE yields -1, which matches no case, so nothing is
                // logged for it.
                int blueState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (blueState) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("aaa", "BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("aaa", "BOND_BONDED 配对成功");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("aaa", "BOND_NONE 删除配对");
                        break;
                }
            }
        }

        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (device != null) {
                Log.d("aaa", device.getName() + " ACTION_ACL_CONNECTED");
            }
            // Runs even when the intent carries no device, so the callback cannot count on a
            // device being known.
            if (callback != null) {
                callback.call();
            }
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (device != null) {
                Log.d("aaa", device.getName() + " ACTION_ACL_DISCONNECTED");
            }
            if (callback != null) {
                callback.call();
            }
        }
    }


    /**
     * Any exception from registerReceiver is discarded and the instance is still returned, so
     * callers get a receiver whether or not registration succeeded.
     */
    public static BleReceiver register(Context context) {
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter filter = createFilter();
        try {
            context.registerReceiver(bleReceiver, filter);
        } catch (Exception ignored) {
        }
        return bleReceiver;
    }

    /**
     * Null is accepted and ignored. Exceptions from unregisterReceiver, such as for a receiver
     * that was never registered, are discarded.
     */
    public static void unregister(Context context, BleReceiver bleReceiver) {
        if (bleReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(bleReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Public so code that registers the receiver itself can use the same four actions.
     */
    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        return filter;
    }

}
