/*
 * Dialog showing a title and body text, plus a renew entry when the renew status is "1". Pressing
 * that entry shows a loading dialog, fetches renew-state data, turns it into a PayDefaultConfig
 * whose property is a JSON-serialized DataVm, and asks ChannelPayHelper to cancel the renew order
 * for the current channel. The pay callback reports the outcome: on success the caller's Action
 * runs and the dialog closes. The subscription kept in disposable and the statically managed
 * loading dialog are both cleaned up when the dialog leaves the window.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.jumpbridge.pay_base.DataVm;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;

import app.core.AppCore;
import app.channel.ChannelManager;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.ui.dialog.LoadingDialogProvider;
import app.ui.util.ToastHelper;
import app.ui.anim.KeyEvents;
import app.rx.HttpObserver;
import app.util.call.Action;
import app.common.AppContextHolder;
import app.base.util.ClickUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class InformationDisplayDialog extends BaseDialog {

    public MTypefaceTextView titleView;
    public MTypefaceTextView contentView;

    public String title;
    public String content;
    /**
     * Run after a successful cancellation, before the dialog dismisses itself; may be null.
     */
    public Action callback;
    /**
     * Renew-state request subscription, set in onSubscribe and disposed in onDetachedFromWindow if
     * still active.
     */
    public Disposable disposable;
    /**
     * Only the exact string "1" shows the renew entry; null or any other value hides it.
     */
    public String renewStatus;

    public InformationDisplayDialog(@NonNull Context context, String title, String content, String renewStatus, Action callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.callback = callback;
        this.renewStatus = renewStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, so bindViews must follow it.
        setContentView(R.layout.dialog_singer_info);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_singer_info_title);
        contentView = findViewById(R.id.dialog_singer_info_content);
        View menuRenewView = findViewById(R.id.dialog_singer_info_renew);
        ViewHelper.setTextIfChanged(titleView, title);
        ViewHelper.setTextIfChanged(contentView, content);
        if (TextUtils.equals(renewStatus, "1")) {
            ViewHelper.setVisible(menuRenewView);
            // Focus goes to the renew entry so D-pad input starts on it.
            ViewHelper.requestFocusDeep(menuRenewView);
            menuRenewView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes key-down events in all four D-pad directions; returning true keeps
                    // the framework from moving focus away, so focus stays on the renew entry
                    // while other keys, including key-up, fall through.
                    boolean onKey = KeyEvents.isKeyDown(event)
                            &&
                            (KeyEvents.isDpadLeft(keyCode)
                                    || KeyEvents.isDpadRight(keyCode)
                                    || KeyEvents.isDpadUp(keyCode)
                                    || KeyEvents.isDpadDown(keyCode));
                    return onKey;
                }
            });
            menuRenewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses that ClickUtils.isFastClick flags are dropped, so rapid repeats do
                    // not start extra requests.
                    if (ClickUtils.isFastClick()) return;
                    LoadingDialogProvider provider = new LoadingDialogProvider();
                    // The loading dialog is hidden by LoadingDialog.cancel in the pay callback, in
                    // onError and in onDetachedFromWindow.
                    LoadingDialog.install(getContext(), provider).show();
                    AppCore.getInstance().getDownloadStore().getVipApi().requestRenewState()
                            .compose(SongPlaybackHelper.bizErrorTransformer())
                            .map(new Function<RenewStateResponse, RenewStateResponse.DataBean>() {
                                @Override
                                public RenewStateResponse.DataBean apply(@io.reactivex.annotations.NonNull RenewStateResponse renewStateResponse) throws Exception {
                                    return renewStateResponse.getData();
                                }
                            })
                            .observeOn(HttpRequestRegistry.getPlaylistCache())
                            .subscribe(new HttpObserver<RenewStateResponse.DataBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept only in this field, not registered with a presenter, so
                                    // onDetachedFromWindow is what disposes it.
                                    disposable = d;
                                }

                                @Override
                                public void onSuccess(RenewStateResponse.DataBean dataBean) {
                                    // DataVm carries buyer, original order number, callback URL
                                    // and a debug flag; it reaches the pay helper as the JSON
                                    // string set with setProperty.
                                    DataVm dataVm = new DataVm();
                                    dataVm.setBuyer(dataBean.getBuyer());
                                    dataVm.setOriginalOrderNo(dataBean.getOriginalOrderNo());
                                    dataVm.setCallback_url(dataBean.getCallbackUrl());
                                    // The debug flag follows the application's logging switch;
                                    // this requires the application context to be a
                                    // DBMusicApplication.
                                    dataVm.setDebug(((DBMusicApplication) AppContextHolder.getContext()).isLogEnabled());

                                    // Order number, product id and product name come straight from
                                    // the renew-state data bean.
                                    PayDefaultConfig config = new PayDefaultConfig.PayBuilder().setOrderNumber(dataBean.getOrderNo())
                                            .setProductId(dataBean.getProductId())
                                            .setProductName(dataBean.getProductName())
                                            .setProperty(GsonHolder.getPlainGson().toJson(dataVm))

                                            .setPayCallback(new IPayCallback() {
                                                @Override
                                                public void onResult(int code, String msg) {
                                                    // Only code -1 counts as success; any other code
                                                    // shows a retry toast and leaves the dialog open.
                                                    boolean isSuccess = code == -1 ? true : false;
                                                    if (isSuccess) {
                                                        ToastHelper.showToastOnMainThread("关闭服务成功");
                                                        // The caller's Action runs before dismiss, so it
                                                        // executes while this dialog is still showing.
                                                        if (callback != null) callback.call();
                                                        dismiss();
                                                    } else {
                                                        ToastHelper.showToastOnMainThread("请重试");
                                                    }
                                                    // Reached on both outcomes, so the loading dialog
                                                    // closes whether or not cancellation succeeded.
                                                    LoadingDialog.cancel();
                                                }
                                            })
                                            .build();
                                    // The cancellation targets whichever channel
                                    // ChannelManager.currentChannel() reports at this moment.
                                    ChannelPayHelper.cancelRenewOrder(ChannelManager.currentChannel(), config);
                                }

                                @Override
                                public void onError(RxCompatException e) {
                                    // super.onError keeps HttpObserver's default error handling;
                                    // this override only adds hiding the loading dialog.
                                    super.onError(e);
                                    LoadingDialog.cancel();
                                }
                            });
                }
            });
        } else {
            // Hidden with setGone, so it takes no layout space and gets no listeners.
            ViewHelper.setGone(menuRenewView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing keeps a pending renew-state response from starting a cancellation after the
        // dialog is gone; the loading dialog is cancelled too in case a request was still running.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        LoadingDialog.cancel();
    }
}
