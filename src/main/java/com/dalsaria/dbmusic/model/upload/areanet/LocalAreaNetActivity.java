/*
 * Runs a local-network image upload screen that starts a web service, shows its address as text
 * and as a QR code, and switches between success, loading, error and no-network layouts through
 * loadService. The first existing uploaded file since the last resume makes the presenter scan
 * local images, and the batch that contains that file opens the preview at its position. Later
 * uploads post an RxAffairEvent with code 20 instead. Network events from the RxBus can restart
 * the service, and onDestroy stops it and removes the subscription.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.databinding.ActivityLocalAreaNetBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxAffairEvent;
import com.dalsaria.dbmusic.model.upload.main.UploadPreViewActivity;
import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.blankj.utilcode.util.NetworkUtils;
import com.zenderex.gamma.callback.GammaCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.AppContextHolder;
import app.ui.anim.ResourceUtils;
import app.ui.util.QrCodeGenerator;
import app.ui.util.ToastHelper;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

/**
 * Description:局域网传图页面
 */
@RRUri(
        uri = "music://area"
)
public class LocalAreaNetActivity
        extends BusinessBaseActivity
        implements LocalAreaNetContract.IViewer,
        ServerOperateManager.ServerListener,
        ErrorRenderer,
        GammaCallback.OnReloadListener {

    public static final String TAG = LocalAreaNetActivity.class.getSimpleName();

    /**
     * Created in onCreate; it calls back into onRequestLocalNetInfo with scanned paths.
     */
    public LocalAreaNetContract.Presenter presenter;

    public ActivityLocalAreaNetBinding AreaBinding;

    /**
     * Holds "ip:port" from the last onStartServer call.
     */
    public String url;

    /**
     * Path of the most recently uploaded file; onRequestLocalNetInfo looks it up to choose the
     * preview start index.
     */
    public String path;

    /**
     * Created on the first back press and reused afterwards, so the listener is set only once.
     */
    public ConfirmationTipDialog tipDialog;

    public LoadService loadService;

    /**
     * Set by the first qualifying upload and cleared in onResume, so only one scan starts per
     * visit to this screen.
     */
    public boolean isToPreview;

    public RxBus2<ReceiverManagerEvent> netWorkEvent;

    @Override
    public void onBackPressed() {
        if (tipDialog == null) {
            tipDialog = new ConfirmationTipDialog(this, "传图时退出界面将无法上传成功", "退出");
            tipDialog.setResultListener(new BConfirmationTipDialog.ResultListener() {
                @Override
                public void onConfirm() {
                    LocalAreaNetActivity.this.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            tipDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AreaBinding =
                ActivityLocalAreaNetBinding.inflate(LayoutInflater.from(this));
        // The content view is the load layout that wraps the binding root, so the page-state
        // layouts can take the root's place.
        loadService = Gamma.getDefault().register(AreaBinding.getRoot(), this);
        setContentView(loadService.getLoadLayout());
        loadService.showSuccess();
        presenter = new LocalAreaNetPresenter(this);
        startWebService();
        registerReceiver();
    }


    private void registerReceiver() {
        // Each ReceiverManagerEvent reaches ReceiverEventSubscriber on the getPlaylistCache
        // scheduler; the reference is kept so it can be unregistered later.
        netWorkEvent = RxBus.get().register(ReceiverManagerEvent.class);
        netWorkEvent.observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new ReceiverEventSubscriber(this, Objects.requireNonNull(netWorkEvent)));
    }

    @Override
    public void onDestroy() {
        // The service is stopped before the bus subscription is dropped.
        super.onDestroy();
        ServerOperateManager.stopWebService(this);
        unRegisterServerOperateManager();
        unRegisterNetWorkEvent();
    }

    private void unRegisterServerOperateManager() {
    }

    /**
     * Package-private so ReceiverEventSubscriber can call it. Without a connection nothing is
     * started: a toast appears and the no-network layout replaces the content. The listener is
     * tied to the lifecycle so callbacks follow it.
     */
    final void startWebService() {
        if (NetworkUtils.isConnected()) {
            ServerOperateManager.startWebService(AppContextHolder.getContext());
            unRegisterServerOperateManager();
            ServerOperateManager.registerListener(this.getLifecycle(), this);
        } else {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.the_network_has_been_disconnected__please_check_the_network_connection));
            loadService.showCallback(LayoutNetError.class);
        }
    }


    private void unRegisterNetWorkEvent() {
        if (netWorkEvent != null) {
            RxBus.get().unregister(ReceiverManagerEvent.class, netWorkEvent);
        }
    }

    @Override
    public void onStartServer(String ip, int port) {
        url = ip + ":" + port;
        XLog.d(TAG, "---url---" + url);
        if (!TextUtils.isEmpty(url)) {
            Spanned spanned = Html.fromHtml("http://" + url + "" + "?request_app_file=1");
            AreaBinding.urlText.setText(url);
            // The QR bitmap is 160 dp square, converted to pixels.
            Bitmap qrImage =
                    QrCodeGenerator.createQrCode(spanned.toString(),
                            ResourceUtils.dpToPx(160),
                            ResourceUtils.dpToPx(160));
            AreaBinding.qrImage.setImageBitmap(qrImage);
            loadService.showSuccess();
        } else {
            onError(0);
        }
    }

    @Override
    public void onError(int errorCode) {
        // The error layout gets this activity as its callback, so order() can focus its retry
        // button.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, this);
    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LayoutLoading.class);
        startWebService();
        unRegisterNetWorkEvent();
        registerReceiver();
    }

    @Override
    public void portIsOccupied() {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, this);
    }

    @Override
    public void order(Context context, View view) {
        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
    }

    @Override
    public void onRequestLocalNetInfo(List<String> paths) {
        int index = paths.indexOf(path);
        if (-1 != index) {
            UploadPreViewActivity.launch(this, (ArrayList<String>) paths, index);
        }
    }

    @Override
    public void successfulFileUpload(String path) {
        this.path = path;
        File file = new File(path);
        if (file.exists() && !isToPreview) {
            isToPreview = true;
            presenter.loadLocalImages();
        } else {
            RxAffairEvent rxAffairEvent = new RxAffairEvent();
            rxAffairEvent.setCode(20);
            rxAffairEvent.setMessage("notify image update");
            rxAffairEvent.setData(path);
            RxBus.get().post(rxAffairEvent);
        }
    }

    @Override
    public void onResume() {
        // Coming back from the preview re-arms the scan, so the next upload opens the preview
        // again.
        super.onResume();
        isToPreview = false;
    }
}
