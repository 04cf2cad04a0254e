/*
 * Screen that shows pictures found on USB storage in a three-column grid. The storage roots come
 * from the launching intent. Once storage write permission is granted, the presenter scans them
 * and hands back batches through onRequestPicData, which fills or extends the adapter. Between
 * onStart and onStop a UsbMountSubscriber listens for mount changes and edits usbs and the adapter
 * directly, and onNewIntent repeats the setup with the new roots.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutUsbEmpty;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.upload.adapter.UploadAdapter;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import app.ui.anim.ResourceUtils;
import lib.app.music.common.util.permission.PermissionRequester;
import app.cache2.HttpRequestRegistry;
import app.upload.usb.pic.UsbPicItemBinder;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.skin.SkinInflaterFactory;

public class UsbPicActivity extends BusinessBaseActivity implements UsbPicContract.ISelectPicViewer,
    GammaCallback.OnReloadListener {

  /**
   * Intent extra key for the serializable set of USB root paths.
   */
  public static final String USB_SET = "use_set";

  public LoadService loadService;

  public final PermissionRequester rxPermissions = new PermissionRequester(this);
  public UsbPicContract.IPicPresenter presenter;
  public DBVerticalRecyclerView recyclerView;
  public UploadAdapter selectPicItemAdapter;
  public MTypefaceTextView okTips;
  /**
   * Roots currently shown, shared with UsbMountSubscriber, which adds and removes entries. It
   * holds whatever the intent carried, so it is null if the extra is absent.
   */
  public Set<String> usbs;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    SkinInflaterFactory.installForActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_usb_pic);
    // Gamma wraps this activity's content so the empty layout can be shown in place of the list.
    loadService = Gamma.getDefault().register(this, this);
    loadService.showSuccess();

    presenter = new UsbPicPresenter(this);
    initData();
    initView();
    loadData();
  }

  private void initData() {
    usbs = (Set<String>) getIntent().getSerializableExtra(USB_SET);
  }

  private void initView() {
    okTips = (MTypefaceTextView) findViewById(R.id.select_pic_ok_tips_tv);
    recyclerView = (DBVerticalRecyclerView) findViewById(R.id.usb_pic_recycler);
    recyclerView.setNumColumns(3);
    recyclerView.setVerticalSpacing(ResourceUtils.dpToPx(30));
    // A new adapter is made on each call, so after onNewIntent the list starts empty and the next
    // batch is treated as the first.
    selectPicItemAdapter = new UploadAdapter();
    selectPicItemAdapter.register(SelectPicItemVM.class, new UsbPicItemBinder());
    recyclerView.setAdapter(selectPicItemAdapter);
    renderText(ResourceUtils.getStringSafe(R.string.select_pic_ok_tips));
  }

  @SuppressLint("CheckResult")
  private void loadData() {

    // Pictures are scanned only after permission is granted. On denial a toast is shown and the
    // list stays empty.
    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {// 已获取权限
            presenter.loadPics(usbs);
          } else {
            ToastUtils.showShort(
                ResourceUtils.getStringSafe(R.string.usbpicactivity_permission_denied_will_have_no_problem_accessing_local_resources));
          }
        });

  }


  public RxBus2<ReceiverManagerEvent> receiverSubscription;

  private void registerRxbus() {
    receiverSubscription = RxBus.getInstance().register(ReceiverManagerEvent.class);
    // Events are delivered to UsbMountSubscriber on the playlist-cache scheduler, and the
    // subscriber edits views and the adapter from there.
    receiverSubscription.subscribeOn(HttpRequestRegistry.getChannelCache())
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(new UsbMountSubscriber(this, Objects.requireNonNull(receiverSubscription)));
  }

  private void unRegisterRxBus() {
    if (receiverSubscription != null) {
      RxBus.getInstance().unregister(ReceiverManagerEvent.class, receiverSubscription);
      receiverSubscription = null;
      // Clears the unmount flag so batches arriving after a later onStart are shown again.
      isUnMount = false;
    }
  }

  /**
   * Set when every storage device is gone; onRequestPicData ignores data while it is true.
   */
  public boolean isUnMount;
  /**
   * Once set, onKeyDown consumes every key, so the user cannot act while the activity closes.
   */
  public boolean isOuting;

  private void cancelCopyAndFinish() {
    ToastUtils.showShort(ResourceUtils.getStringSafe(R.string.flash_drive_unplugged__ready_to_roll));
    isOuting = true;
    // Finishes one second later on the home-cache scheduler, giving the toast time to show first.
    Observable.timer(1, TimeUnit.SECONDS, HttpRequestRegistry.getHomeCache())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            finish();
          }
        });
  }

  private void renderText(String text) {
    if (okTips == null) {
      return;
    }
    SpannableString spannableString = new SpannableString(text);
    // Colors characters 1 to 5 of the text. A span end of 6 needs text at least six characters
    // long, or setSpan throws.
    spannableString.setSpan(
        new ForegroundColorSpan(ResourceUtils.getColorSafe(R.color.colorPrimary)), 1, 6,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    okTips.setText(spannableString);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    registerRxbus();
  }

  @Override
  public void onStop() {
    super.onStop();
    unRegisterRxBus();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true marks the key as handled, so back and every other key do nothing while
    // leaving.
    if (isOuting) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent comes before initData so the roots are read from the new intent, not the first
    // one.
    setIntent(intent);
    initData();
    initView();
    loadData();
  }

  /**
   * HashSet is Serializable, which lets putExtra carry it; initData reads it back under the same
   * key.
   */
  public static void startUsbPicActivity(Context context,HashSet<String> usbPaths){
    Intent intent = new Intent(context, UsbPicActivity.class);
    intent.putExtra(USB_SET, usbPaths);
    context.startActivity(intent);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onReload(View v) {

  }

  @Override
  public void onRequestPicData(List<SelectPicItemVM> data) {
    if (selectPicItemAdapter != null && !isUnMount) {
      // The first batch replaces the list, and an empty first batch shows the empty layout. Later
      // non-empty batches are appended and only the new range is announced: with 6 items and a
      // batch of 3, positions 6 to 8 are inserted.
      if (selectPicItemAdapter.getItemCount() == 0) {
        if (data == null || data.isEmpty()) {
          showImageNull();
        } else {
          selectPicItemAdapter.setItems(data);
          selectPicItemAdapter.notifyDataSetChanged();
          loadService.showSuccess();
        }
      } else {
        int itemView = data.size();
        if (itemView > 0) {
          int insertPos = selectPicItemAdapter.getItemCount();
          selectPicItemAdapter.addItems(data);
          selectPicItemAdapter.notifyItemRangeInserted(insertPos, itemView);
          selectPicItemAdapter.notifyItemRangeChanged(insertPos, itemView);
        }
      }

    }
  }

  /**
   * Package-private so UsbMountSubscriber can show the empty layout after removing the last items.
   */
  final void showImageNull() {
    loadService.showCallback(LayoutUsbEmpty.class);
  }
}
