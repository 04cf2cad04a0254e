/*
 * Bus subscriber that keeps UsbPicActivity in step with USB storage being mounted and unmounted.
 * For events of type 1 it reads a set of storage paths. On unmount it drops roots missing from
 * that set, together with the listed pictures under them. On mount it loads pictures only from
 * roots not yet known, and an empty or absent set closes the activity. It edits the activity's
 * usbs set and adapter directly.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.content.Intent;
import android.util.Log;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.ui.anim.ResourceUtils;
import app.event.bus.RxBus2;

public class UsbMountSubscriber extends RxBus2<ReceiverManagerEvent>.RxBusSubscriber<ReceiverManagerEvent> {

  public final UsbPicActivity activity;

  public UsbMountSubscriber(UsbPicActivity activity, RxBus2<ReceiverManagerEvent> bus) {
    // This is an inner class of RxBus2, so the outer bus instance has to be supplied through
    // bus.super().
    bus.super();
    this.activity = activity;
  }

  @Override
  public void onError(Throwable throwable) {
    Log.e("----hk----", "throwable:" + throwable + ":" + ":" + throwable.getMessage());
  }

  @Override
  public void onEvent(ReceiverManagerEvent event) {
    if (1 == event.getType()) {
      Set<String> paths = (Set<String>) event.getObject();
      if (paths != null && !paths.isEmpty()) {

        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(event.getAction())) {
          Set<String> removeSet = new HashSet<>();
          // Roots the activity knows but the event no longer lists count as removed. For example,
          // usbs {/a, /b} and paths {/a} give removeSet {/b}.
          for (String p : activity.usbs) {
            if (!paths.contains(p)) {
              removeSet.add(p);
            }
          }
          if (!removeSet.isEmpty()) {
            activity.usbs.removeAll(removeSet);
            boolean refresh = false;
            List<?> dataNodes = activity.selectPicItemAdapter.getItems();
            Iterator<?> it = dataNodes.iterator();
            // Iterator removal edits the adapter's own list in place. Each item is removed at most
            // once, at the first removed root that prefixes its path, such as /b/x.jpg under /b.
            while (it.hasNext()) {
              SelectPicItemVM vm = (SelectPicItemVM) it.next();
              for (String parent : removeSet) {
                if (((SelectPicFeedItem) vm.getModel()).getPath().startsWith(parent)) {
                  refresh = true;
                  it.remove();
                  break;
                }
              }
            }
            if (refresh) {
              ToastUtils.showShort(ResourceUtils.getStringSafe(
                  R.string.usb_device_unplugged_list_refreshed));
              activity.selectPicItemAdapter.notifyDataSetChanged();
              // If the last pictures were removed, the empty layout replaces the list.
              if (dataNodes.isEmpty()) {
                activity.showImageNull();
              }
            }
          }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(event.getAction())) {
          Set<String> addSet = new HashSet<>();

          // Only new roots are scanned, so pictures already listed are not loaded twice.
          for (String p : paths) {
            if (!activity.usbs.contains(p)) {
              addSet.add(p);
            }
          }
          if (!addSet.isEmpty()) {
            activity.usbs.addAll(addSet);
            activity.presenter.loadPics(addSet);
          }
        }
      } else {
        // No storage is left at all. isUnMount makes onRequestPicData drop later batches, and
        // isOuting makes the activity swallow key presses while it finishes.
        ToastUtils.showShort(ResourceUtils.getStringSafe(R.string.flash_drive_unplugged__ready_to_roll));
        activity.isUnMount = true;
        activity.isOuting = true;
        activity.finish();
      }
    }

  }

}
