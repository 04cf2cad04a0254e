/*
 * Screen for gathering pictures to upload. It shows picture items in a three-column grid filled by
 * the presenter through onRequestPicData, and appends more items when USB, download-success or
 * fast-file events arrive on the RxBus. onCreate must call initView before initViewState and
 * setListener, because those rely on the views and adapter it creates; loadData comes last and
 * asks for storage permission before the presenter reloads. Items open in a preview on click or
 * can be deleted from a fast menu, and a reminder text stays visible while one to three items are
 * listed.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.common.receiver.USBBroadcastReceiver;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPictureActivity;
import com.dalsaria.dbmusic.model.upload.adapter.UploadAdapter;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.model.upload.wechat.WxContract;
import com.dalsaria.dbmusic.model.upload.wechat.WxPresenter;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.ArrayList;
import java.util.List;

import app.adapter.type.ItemTypeSelector;
import app.guide.component.FastMenuComponent;
import app.helper.AnimationHelper;
import app.helper.PermissionChecker;
import app.core.AppCore;
import app.core.AppManager;
import app.cache2.HttpRequestRegistry;
import app.upload.pic.adapter.SelectPicAdapter;
import app.upload.pic.adapter.SelectPicClickAdapter;
import app.download2.WechatImageDownloader;
import app.upload.copy.StorageUtils;
import app.ui.util.ToastHelper;
import lib.app.music.common.util.permission.PermissionRequester;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.collection.CollectionUtils;
import app.activity.ActivityTracker;
import app.base.util.ClickUtils;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.disposables.Disposable;

@RRUri(uri = "music://upload")
public class UpLoadActivity extends BusinessBaseActivity implements UploadContract.IView, WxContract.IView {

    public DBInterceptKeyVerticalRecyclerView picRecyclerView;
    public UploadAdapter adapter;
    public UploadContract.Presenter presenter;
    public WxPresenter wxPresenter;
    public USBBroadcastReceiver usbReceiver;
    public ConfirmationTipDialog confirmDialog;
    public MTypefaceTextView remindText;
    public MBSimpleButton enableButton;
    /**
     * Created with this activity at construction time so loadData can request permissions as soon
     * as onCreate runs.
     */
    public final PermissionRequester rxPermissions = new PermissionRequester(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, UpLoadActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        presenter = new UploadPresenter(this);
        wxPresenter = new WxPresenter(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        enableButton = findViewById(R.id.bt_enable_upload);
        picRecyclerView = findViewById(R.id.upload_select_pic_rv);
        remindText = findViewById(R.id.upload_tv_remind);
        DBFrameLayouts list_frameLayout = findViewById(R.id.upload_list_frameLayout);
        // renderText writes into remindText, so it must come after remindText is looked up.
        renderText(ResourceUtils.getStringSafe(R.string.custom_select_pic_tips));
        picRecyclerView.setNumColumns(3);
    }

    private void initViewState() {
        usbReceiver = new USBBroadcastReceiver();
        DBFrameLayouts list_frameLayout = findViewById(R.id.upload_list_frameLayout);
        list_frameLayout.setFilterMenu(false);
        try {
            // A failed registration is swallowed so the screen still opens without USB updates.
            registerReceiver(usbReceiver, usbReceiver.getFilter());
        } catch (Exception e) {
        }
        adapter = new UploadAdapter();

        // The first callback opens the preview for a clicked position; the second passes
        // showItemGuide's result back to the click adapter.
        SelectPicClickAdapter picClickAdapter = new SelectPicClickAdapter(position -> {
            onItemClick(position);
        }, position -> {
            return showItemGuide(position);
        });
        SelectPicAdapter selectPicAdapter = new SelectPicAdapter();
        // View models with view type 2 bind SelectPicAdapter; every other type binds
        // SelectPicClickAdapter, so only those items get the click and menu callbacks.
        adapter.register(SelectPicItemVM.class).bindAdapters(picClickAdapter, selectPicAdapter).selectBy((ItemTypeSelector<SelectPicItemVM>) (position, vm) -> {
            if (vm.getViewType() == 2) {
                return SelectPicAdapter.class;
            } else {
                return SelectPicClickAdapter.class;
            }
        });
        picRecyclerView.setAdapter(adapter);
        picRecyclerView.setVerticalSpacing(ResourceUtils.dpToPx(30));
    }

    private void onItemClick(int position) {
        // Paths come from the adapter's picture items in list order, and the clicked item's path
        // is looked up among them. Example: paths [a, b, c] and a click on the item with path b
        // gives index 1, so the preview opens at the second picture. A null or unmatched path
        // launches nothing.
        ArrayList<String> paths = (ArrayList<String>) presenter.convertToPaths(adapter.collectPicItems());
        if (position < 0 && position >= adapter.getItemCount()) return;
        Object item = CollectionUtils.getOrDefault(adapter.getItems(), position, null);
        if (item instanceof SelectPicItemVM) {
            SelectPicItemVM data = (SelectPicItemVM) item;
            int index = -1;
            for (String s : paths) {
                String path = data.getModel().getPath();
                if (path == null || s == null) continue;
                if (TextUtils.equals(path, s)) {
                    // indexOf returns the first match, so with duplicate paths the preview opens
                    // at the first copy.
                    index = paths.indexOf(s);
                    break;
                }
            }
            if (index != -1) UploadPreViewActivity.launch(this, paths, index);
        }
    }

    /**
     * Returns true when a fast repeat click is swallowed or the menu is shown, and false when the
     * item's holder is not bound or the grid is mid-layout, so the caller can fall back to its own
     * handling.
     */
    public boolean showItemGuide(int position) {
        if (ClickUtils.isFastClick()) return true;
        RecyclerView.ViewHolder viewHolder = picRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && !picRecyclerView.isComputingLayout()) {
            SelectPicItemView itemView = ((SelectPicItemView) viewHolder.itemView);
            // Interception stops focus moves under the open menu from scaling the tile; onDismiss
            // turns it off again.
            itemView.setInterceptScale(true);
            SelectPicItemVM viewModel = (SelectPicItemVM) adapter.getItems().get(position);
            FastMenuComponent.FastMenuHolder menuHolder = new FastMenuComponent.FastMenuHolder();
            menuHolder.viewModel = viewModel;
            menuHolder.contentView = viewHolder.itemView;
            menuHolder.clickCallback = () -> {
                // An empty result from prepareDirectory counts as a failed deletion and the tile
                // is kept; otherwise the tile with that path is removed from the grid.
                if (TextUtils.isEmpty(StorageUtils.prepareDirectory(viewModel.getModel().getPath()))) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.deletion_failed));
                } else {
                    removePicItem(viewModel.getModel().getPath());
                }
            };
            FastMenuComponent.showFastMenuGuide(menuHolder, new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    itemView.setInterceptScale(false);
                    ViewHelper.requestFocusDeep(picRecyclerView);
                }
            });
            return true;
        } else {
            return false;
        }
    }


    private void loadData() {
        // The presenter reloads only after permission is granted; on denial a toast is shown and
        // the grid stays empty. The verification request below does not wait for this answer.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.reload();
                    } else {
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.permission_denied_tips));
                    }
                });
        wxPresenter.requestVerification(true);
    }

    private void renderText(String text) {
        SpannableString spStr = new SpannableString(text);
        // Colours the characters at indices 1 to 5 (end index 6 is exclusive), so the text must be
        // at least six characters long or setSpan throws.
        spStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColorSafe(R.color.colorPrimary)), 1, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        remindText.setText(spStr);
    }

    public RxBus2<RxUsbEvent> usbEvents;
    public RxBus2<RxDownPicSuccessEvent> downPicEvents;
    public RxBus2<RxFastFileEvent> fastFileEvents;

    private void setListener() {
        usbEvents = RxBus.getInstance().register(RxUsbEvent.class);
        // A USB event with a non-empty path appends one tile for that path; events with an empty
        // path are ignored.
        usbEvents.subscribeOn(HttpRequestRegistry.getChannelCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(usbEvents.new RxBusSubscriber<RxUsbEvent>() {

            @Override
            public void onEvent(RxUsbEvent rxUsbEvent) {
                if (!TextUtils.isEmpty(rxUsbEvent.getPath())) {
                    addPicItem(rxUsbEvent.getPath());
                }
            }
        });
        downPicEvents = RxBus.getInstance().register(RxDownPicSuccessEvent.class);
        downPicEvents.subscribeOn(HttpRequestRegistry.getChannelCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(downPicEvents.new RxBusSubscriber<RxDownPicSuccessEvent>() {
            @Override
            public void onEvent(RxDownPicSuccessEvent event) {
                // The URL is added only if no tile already has that path, so repeated success
                // events do not duplicate tiles; the event data is passed to savePic only when it
                // is non-empty.
                if (adapter.indexOfPath(event.getUrl()) == -1) {
                    addPicItem(event.getUrl());
                    if (!TextUtils.isEmpty(event.getData())) {
                        presenter.savePic(event.getData());
                    }
                }
            }
        });

        fastFileEvents = RxBus.getInstance().register(RxFastFileEvent.class);
        // Fast-file events are handled on the Android main thread; only type 259 is used, and its
        // path is added unless the adapter already holds it as a default path.
        fastFileEvents.subscribeOnDefault().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(fastFileEvents.new RxBusSubscriber<RxFastFileEvent>() {
            @Override
            public void onEvent(RxFastFileEvent event) {
                if (event.getType() == 259) {
                    if (!adapter.containsDefaultPath(event.getPath())) {
                        addPicItem(event.getPath());
                    }
                }
            }
        });
        // Every edge handler returns true, so the grid consumes the key: left and right reset the
        // focused tile's animation, up moves focus to the enable button, and down cancels the
        // focused tile's animation.
        picRecyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                AnimationHelper.resetAnimation(picRecyclerView.getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                AnimationHelper.resetAnimation(picRecyclerView.getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                ViewHelper.requestFocusDeep(enableButton);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                AnimationHelper.cancelAnimation(picRecyclerView.getFocusedChild());
                return true;
            }
        });

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first callback sets result code 1 and closes the screen; the second only
                // shows the at-least-three-pictures toast and keeps the screen open.
                PermissionChecker.checkPermissions(() -> {
                            setResult(1);
                            finish();
                        }
                        , () -> {
                            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.please_upload_3_pictures_at_least));
                        }
                );
            }
        });
        enableButton.setOnKeyListener((view, keyCode, event) -> {
            return handleKeyEvent(keyCode, event);
        });
    }


    /**
     * On key-down, D-pad down or left sends focus from the button back into the grid; other keys
     * return false so default handling continues.
     */
    private boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if (KeyEvents.isKeyDown(event)
                && (KeyEvents.isDpadDown(keyCode)
                || KeyEvents.isDpadLeft(keyCode))) {
            ViewHelper.requestFocusDeep(picRecyclerView);
            isHandled = true;
        }
        return isHandled;
    }


    /**
     * Builds a feed item with type 10 and a view model with type 1 and appends it at the end.
     * Example: with 4 items the new tile lands at index 4 and notifyItemInserted(4) is sent.
     */
    private void addPicItem(String path) {
        SelectPicFeedItem selectPicFeedItem = new SelectPicFeedItem();
        selectPicFeedItem.setType(10);
        selectPicFeedItem.setPath(path);
        SelectPicItemVM selectPicItemVM = new SelectPicItemVM(selectPicFeedItem);
        selectPicItemVM.setType(1);
        int size = adapter.getItemCount();
        adapter.addItem(selectPicItemVM);
        adapter.notifyItemInserted(size);
        adapter.notifyItemRangeChanged(size, size + 1);
        updateRemindText();
    }

    /**
     * Nothing changes while the adapter is missing or empty. Above three items the reminder is
     * hidden, and with one to three it is shown; for example the fourth added tile hides it, and
     * removing back to three shows it again.
     */
    private void updateRemindText() {
        if (adapter == null) return;
        if (adapter.getItemCount() == 0) return;
        if (adapter.getItemCount() > 3) {
            ViewHelper.setGone(remindText);
        } else {
            ViewHelper.setVisible(remindText);
        }
    }

    private void removePicItem(String path) {
        // An unknown path is a no-op. After the single removal notice, notifyDataSetChanged
        // rebinds every remaining tile.
        int index = adapter.indexOfPath(path);
        if (index != -1) {
            adapter.getItems().remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyDataSetChanged();
            updateRemindText();
        }
    }

    @Override
    public void onRequestPicData(List<SelectPicItemVM> selectPicList) {
        // The first delivery replaces the list and focuses the first tile; later deliveries
        // append. Example: 5 existing and 4 new items gives an inserted range starting at 5 with
        // count 4.
        if (adapter.getItems().size() == 0) {
            adapter.setItems(selectPicList);
            adapter.notifyDataSetChanged();
            picRecyclerView.setSelectedPosition(0);
            ViewHelper.requestFocusDeep(picRecyclerView);
        } else {
            int size = adapter.getItemCount();
            int newItemsSize = selectPicList.size();
            adapter.addItems(selectPicList);
            adapter.notifyItemRangeInserted(size, newItemsSize);
            adapter.notifyItemRangeChanged(size, newItemsSize);
        }
        updateRemindText();
    }

    @Override
    public void disableLoadMore() {
        // Both load-more switches only forward the USB mount state to the adapter.
        adapter.updateUsbMount(false);
    }

    @Override
    public void enableLoadMore() {
        adapter.updateUsbMount(true);
    }


    @Override
    public void onRequestVerificationImage(String url) {

    }

    @Override
    public void onRequestVerificationCode(String verification) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 together with result code 3 closes this screen; other results are
        // ignored.
        if (requestCode == 3 && resultCode == 3) finish();
    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and reused; confirming runs exitIfNeeded and cancelling does
        // nothing.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmationTipDialog(this,
                    "传图时退出界面将无法上传成功",
                    "退出");
            confirmDialog.setResultListener(new BConfirmationTipDialog.ResultListener() {
                @Override
                public void onConfirm() {
                    exitIfNeeded();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // When the playlist store's volume equals 4 the title becomes the
        // fewer-than-three-pictures string; nothing resets it afterwards.
        if (AppCore.getInstance().getPlaylistStore().getVolume() == 4) {
            confirmDialog.setTitle(
                    ResourceUtils.getStringSafe(R.string.picture_less_than_3_pictures));
        }
        // Back toggles the dialog: it dismisses it if it is showing and shows it otherwise.
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            return;
        }
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        // Teardown unregisters the USB receiver, cancels pending WeChat image downloads and
        // removes each bus subscription that was made, so no event handler touches the adapter
        // after destruction.
        unregisterReceiver(usbReceiver);
        WechatImageDownloader.getInstance().cancelAll();
        if (fastFileEvents != null) {
            RxBus.getInstance().unregister(RxFastFileEvent.class, fastFileEvents);
        }
        if (downPicEvents != null) {
            RxBus.getInstance().unregister(RxDownPicSuccessEvent.class, downPicEvents);
        }
        if (usbEvents != null) {
            RxBus.getInstance().unregister(RxUsbEvent.class, usbEvents);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();

    }

    public Disposable disposable;

    private void exitIfNeeded() {
        // The permission check runs only when the store's volume equals 4; finish is called right
        // after it in every case.
        if (AppCore.getInstance().getPlaylistStore().getVolume() == 4) {
            PermissionChecker.checkPermissions(() -> {
                        openLyricPicture();
                    }, () -> {
                        cancelLyricPicture();
                    }
            );
        }
        finish();
    }

    private void cancelLyricPicture() {
        // Cancelling resets the store's quality to 0, shows the playlist dialog and a cancelled
        // toast, then finishes any LyricPictureActivity.
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        AppManager.getInstance().getPlaylistManager().showDialog(this, null);
        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.lyric_picture_canceled));
        ActivityTracker.finishActivity(LyricPictureActivity.class);
    }

    private void openLyricPicture() {
        // Finishes any LyricPictureActivity before showing the playlist dialog, without touching
        // the store's quality.
        ActivityTracker.finishActivity(LyricPictureActivity.class);
        AppManager.getInstance().getPlaylistManager().showDialog(this, null);
    }
}
