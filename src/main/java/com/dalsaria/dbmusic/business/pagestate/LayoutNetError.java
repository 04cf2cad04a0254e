/*
 * Page state for network errors. While attached, it reloads the page when the connection seems
 * back. A NetWorkStateReceiver gets this object as its callback; call skips the first report and
 * reloads only on true, subject to a fast-click throttle. An 800 ms poll feeds NetworkSpeedMonitor
 * samples while connected. The monitor's timeout triggers call(true), and its slow-network report
 * shows a toast and stops the poll. onDetach unregisters the receiver and disposes the poll; the
 * retry button reloads directly.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.receiver.NetWorkStateReceiver;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.NetworkSpeedMonitor;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;
import app.rx.HttpObserver;
import app.base.util.ClickUtils;
import app.base.util.NetworkUtils2;
import app.base.util.ThreadHelper;

public class LayoutNetError extends GammaCallback implements ParamAction<Boolean> {

    /**
     * Handle to the polling subscription, set in onSubscribeCompat. It is disposed on error, on a
     * slow network, or on detach.
     */
    public Disposable disposable;

    /**
     * Starts false and is never reset, so only the first call over the object's whole life is
     * skipped, not the first after each attach.
     */
    public boolean isFist;
    public NetWorkStateReceiver netWorkStateReceiver;
    public NetworkSpeedMonitor refreshTask;


    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        // A new receiver and monitor are made on every attach; onDetach unregisters the receiver
        // through the root view's context.
        netWorkStateReceiver = new NetWorkStateReceiver(this);
        refreshTask = new NetworkSpeedMonitor();
        refreshTask.setListener(new NetworkSpeedMonitor.Listener() {
            @Override
            public void onTimeout() {
                // A timeout counts as the network being back: call(true) still goes through the
                // first-call skip and the fast-click throttle.
                call(true);
            }

            @Override
            public void onSlowNetwork() {
                // The toast is posted through ThreadHelper, and the poll is disposed so no more
                // samples arrive; the monitor is not reset on this path.
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastOnMainThread("当前网速较差");
                    }
                });
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
        // Registration and subscription share one try block: if registerReceiver throws, the poll
        // never starts, and the exception is swallowed.
        try {
            view.getContext().registerReceiver(netWorkStateReceiver, netWorkStateReceiver.getIntentFilter());
            // 每 800 毫秒检测一次网络，断开时以错误结束轮询
            Observable.interval(800, TimeUnit.MILLISECONDS)
                    .map(new Function<Long, Boolean>() {
                        @Override
                        public Boolean apply(Long aLong) {
                            return NetworkUtils2.isConnected();
                        }
                    })
                    .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                            // A disconnected tick becomes an error, which ends the interval
                            // stream, so polling stops until the next attach.
                            if (aBoolean) {
                                return Observable.just(true);
                            } else {
                                return Observable.error(new Exception());
                            }
                        }
                    })
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<Boolean>() {

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNextCompat(Boolean res) {
                            if (res) {
                                // Each connected tick gives the monitor one sample.
                                refreshTask.sample();
                            }
                        }

                        @Override
                        public void onErrorCompat(RxCompatException e) {
                            // After a disconnect, the subscription is disposed and the monitor is
                            // reset.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            refreshTask.reset();
                        }
                    });
        } catch (Exception e) {
            // empty
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.layout_net_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The retry button asks the page's reload listener to load again.
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // The root view is null if no view was created. Exceptions from unregisterReceiver, such
        // as for a receiver never registered, are swallowed.
        if (getRootView() != null) {
            try {
                getRootView().getContext().unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
                // empty
            }
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        // 首次回调忽略
        if (!isFist) {
            isFist = true;
            return;
        }
        // Only reload when the network is connected
        if (!Boolean.TRUE.equals(aBoolean)) {
            return;
        }
        // Reloads that come close together, whether from the receiver or the monitor timeout, are
        // dropped by the ClickUtils throttle.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (onReloadListener != null) {
            // The reload gets the root view, not a clicked view as in the retry button's path.
            onReloadListener.onReload(getRootView());
        }
    }

}
