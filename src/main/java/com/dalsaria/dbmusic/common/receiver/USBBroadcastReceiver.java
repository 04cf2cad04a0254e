/*
 * Watches external-media broadcasts and posts a USB state through RxBusHelper, together with the
 * triggering action and the set of detected storages. The state is attached when the action is
 * checking or mounted, or when StorageDetector still finds any external storage. Otherwise it is
 * detached. Each broadcast triggers a fresh storage scan.
 */
package com.dalsaria.dbmusic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;

import java.util.Set;

import app.cache.util.StorageDetector;

public class USBBroadcastReceiver extends BroadcastReceiver {
    /**
     * USB设备已挂载或者首次插入使用
     */
    public static final int STATE_ATTACHED = 1;
    /**
     * USB设备已卸载
     */
    public static final int STATE_DETACHED = 2;

    public IntentFilter filter;

    public USBBroadcastReceiver() {
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file-scheme data URI, and a filter without a data scheme would
        // match none of them.
        filter.addDataScheme("file");
    }

    public IntentFilter getFilter() {
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.i("USBBroadcastReceiver");
        //获取广播的action
        String action = intent.getAction();

        // Example: an unmounted broadcast for one drive while another drive is still mounted gives
        // isAdd false, but the set is non-empty, so STATE_ATTACHED is posted.
        boolean isAdd = Intent.ACTION_MEDIA_CHECKING.equals(action) || Intent.ACTION_MEDIA_MOUNTED.equals(action);
        // The set may be null or empty; both cases count as no external storage found.
        Set set = StorageDetector.findExternalStorages(context);
        boolean usb_url = set != null && set.size() != 0;
        RxBusHelper.postReceiverManager(isAdd || usb_url ? STATE_ATTACHED : STATE_DETACHED, action, set);
    }
}
