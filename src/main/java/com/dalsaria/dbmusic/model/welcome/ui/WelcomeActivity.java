/*
 * Runs the startup screen. It shows an ad and requests device activation in parallel, then waits
 * for AlphaManager to finish. Depending on the activation code, it opens the main screen, a
 * generic error page, or an activation error page that shows the code. Page states come from a
 * LoadService built in onCreate, and onReload repeats the activation step on its own. The
 * presenter holds the subscriptions and is released in onDestroy, and the back key is consumed
 * while this screen is open.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;

import io.reactivex.annotations.NonNull;

import app.util.call.Action;
import app.core.AppManager;
import app.channel.ChannelFeatureProvider;
import app.cache2.HttpRequestRegistry;
import u.a.e.h.welcome.activation.ActivationZipper;
import u.a.e.h.welcome.activation.BackKeyExitListener;
import u.a.e.h.welcome.activation.ExitKeyListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.jump.handler.JumpCallback;
import app.helper.AdManager;
import app.music.router.result.RouterResult;
import app.rx.BaseTask;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Reachable through the router at the welcome URI with a tab_id parameter, which startMain passes
 * on to the main screen.
 */
@RRUri(
        uri = "music://welcome", params = {
        @RRParam(name = "tab_id")
}
)
public class WelcomeActivity extends BaseActivity implements WelcomeContract.IViewer ,GammaCallback.OnReloadListener, JumpCallback {
    // Assigned in onCreate and null before that, which onDestroy guards against.
    public WelcomeContract.Presenter mPresenter;

    public FrameLayout mBgView;
    // Switches the page between the success, loading, network-error, error and activation-error
    // layouts.
    public LoadService loadService;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.e("taoqx welcome onCreate " + System.currentTimeMillis());
        setContentView(R.layout.activity_welcome);

        mBgView = findViewById(R.id.activity_welcome_fl);
        // Registers on this activity, with this activity as the reload listener that receives
        // onReload.
        loadService = Gamma.beginBuilder()
                .setDefaultCallback(SuccessCallback.class)
                .addCallback(new LayoutNetError())
                .addCallback(new LayoutError())
                .addCallback(new LayoutActivationError())
                .addCallback(new LayoutLoading())
                .build()
                .register(this, this);

        // Starts on the plain content, so the background and ad are visible while the work runs.
        loadService.showSuccess();
        // The presenter must exist before loadData, which subscribes to its activation Single.
        mPresenter = new WelcomePresenter(this);
        loadData();
    }

    private void loadData() {
        // Resumes the jump bridge with the default configuration before the startup chain begins.
        JumpBridgeManage.getInstance().resume(getApplication(), new InitDefaultConfig.InitConfigBuilder().build());

        // Both sources must succeed. The ad Single succeeds on both the ad and no-ad paths, and
        // activation succeeds only with code 10, so any activation failure reaches onErrorCompat.
        Single.zip(
                startAd(),
                mPresenter.requestActivation(),
                ActivationZipper.INSTANCE)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .observeOn(HttpRequestRegistry.getTimedCache())
                .doOnSuccess(realActivationCode -> AlphaManager.getInstance(getApplicationContext()).waitUntilFinish())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        mPresenter.addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Any failure, from the ad, activation or waiting step, is shown as
                        // activation error 30.
                        startResult(30);
                    }

                    @Override
                    public void onSuccessCompat(Integer result) {
                        startResult(result);
                    }
                });

    }

    // Has the shape of the zip combiner: it drops the ad flag and passes the activation code
    // through.
    public static Integer combineStartResults(Boolean aBoolean, Integer integer) throws Exception {
        return integer;
    }

    @Override
    public void onRequestActivationError() {

    }

    // Example: 10 opens the main screen; 40 (no network) or 10061874 shows the generic error page;
    // 30 shows the activation page with "激活失败，错误码:30。请您重试".
    public void startResult(int code) {
        XLog.i("startResult:type：" + code);
        if (code == 40 || code == 10061874) {
            showError(R.id.layout_error_retry_bt, R.id.item, R.drawable.music_shape_home_background);
        } else if (code == 10) {
            startMain();
        } else {
            showActivationError(R.id.layout_error_retry_bt, R.id.item, R.drawable.music_shape_home_background, String.valueOf(code));
        }
    }

    private void showActivationError(int errorRetryResId, int itemResId, int itemBgResId, String errorCode) {
        loadService.showCallback(LayoutActivationError.class);
        // The callback receives the layout's view, so the lookups here search the activation error
        // layout, not the activity.
        loadService.setCallBack(LayoutActivationError.class, (context, view) -> {
            View retryView = view.findViewById(errorRetryResId);
            // Focus moves to the retry control so key input lands on it at once.
            ViewHelper.requestFocusDeep(retryView);

            TextView tvErrorCode = view.findViewById(R.id.layout_name_tv);

            // The text keeps the layout's default when the field is missing or the code is empty.
            if (tvErrorCode != null && !TextUtils.isEmpty(errorCode)) {
                tvErrorCode.setText("激活失败，错误码:" + errorCode + "。请您重试");
            }

            //加载背景
            View item = view.findViewById(itemResId);
            Drawable drawableSafe = ResourceUtils.getDrawableSafe(itemBgResId);
            item.setBackground(drawableSafe);

            if (retryView != null) {
                // Key handling on retry differs from showError, which uses ExitKeyListener.
                retryView.setOnKeyListener(new BackKeyExitListener(WelcomeActivity.this));
            }
        });

    }


    // Same layout wiring as showActivationError, but without the error code text.
    private void showError(int errorRetryResId, int itemResId, int itemBgResId) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            View retryView = view.findViewById(errorRetryResId);

            ViewHelper.requestFocusDeep(retryView);

            //加载背景
            View item = view.findViewById(itemResId);
            item.setBackground(ResourceUtils.getDrawableSafe(itemBgResId));

            if (retryView != null) {
                retryView.setOnKeyListener(new ExitKeyListener(WelcomeActivity.this));
            }
        });

    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void startMain() {
        Intent intent = getIntent();
        if (intent != null) {
            String tabId = intent.getStringExtra("tab_id");
            XLog.e("taoqx welcome startMain " + System.currentTimeMillis());
            // Passes this activity as the jump callback, so onRouterGoAfter closes it once routing
            // has run.
            AppManager.getInstance().getMainInterface().showMessageWithCallback(this, tabId, this);
        } else {
            // Without an intent, an empty tab id is passed.
            AppManager.getInstance().getMainInterface().showMessageWithCallback(this, "", this);
        }
    }

    /**
     * startAdMonitor
     *
     * @return i0<Boolean>
     */
    public Single<Boolean> startAd() {
        // Never fails from this code: the ad-shown and no-ad actions both emit true, so zip waits
        // only until the ad finishes or is skipped.
        XLog.i("----WelcomeActivity---->startAd");
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                AdManager.startAd(WelcomeActivity.this, new Action() {
                    @Override
                    public void call() {
                        // The first action only swaps the background and emits nothing.
                        mBgView.setBackground(ResourceUtils.getDrawableSafe(R.drawable.music_shape_home_background));
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        XLog.i("----WelcomeActivity---->ad");
                        emitter.onSuccess(true);
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        XLog.i("----WelcomeActivity---->no ad");
                        emitter.onSuccess(true);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Retries only the activation step, without the ad. The result goes through the same
    // startResult codes; an error is shown as code 30, as in loadData.
    @Override
    public void onReload(View v) {
        // The loading layout stays until startResult replaces it.
        loadService.showCallback(LayoutLoading.class);
        mPresenter
                .requestActivation()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        mPresenter.addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        startResult(30);
                    }

                    @Override
                    public void onSuccessCompat(Integer activation) {
                        startResult(activation);
                    }
                });
    }

    @Override
    public boolean onRouterGoAfter(RouterResult routerGoResult) {
        // Closes the welcome screen once routing to the main screen has run.
        finish();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releases the activation source and the presenter's resources.
            mPresenter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from closing the startup screen.
        if (KeyEvents.isBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void exitApp() {
        // For channels where isGdmOrOutsourceAlt holds, this calls AppManager.getSubtitle instead
        // of finish.
        if (ChannelFeatureProvider.getInstance().isGdmOrOutsourceAlt()) {
            AppManager.getInstance().getSubtitle();
        } else {
            finish();
        }
    }
}
