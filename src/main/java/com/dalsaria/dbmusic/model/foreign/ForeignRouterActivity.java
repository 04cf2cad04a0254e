package com.dalsaria.dbmusic.model.foreign;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.util.call.BiAction;
import app.helper.SongPlaybackHelper;
import app.router.operate.AbstractOperate;
import app.router.operate.RouterOperate;
import app.cache2.HttpRequestRegistry;
import app.ui.dialog.LoadingDialogProvider;
import app.ui.anim.ResourceUtils;
import app.rx.BaseTask;
import com.blankj.utilcode.util.AdaptScreenUtils;
import app.base.util.ThreadHelper;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

@RRUri(uri = "music://foreign_router", params = {
        @RRParam(name = "key"),
        @RRParam(name = "msg")
})
public class ForeignRouterActivity extends FragmentActivity implements GammaCallback.OnReloadListener, ForeignPlayContract.IViewer {
    // Millisecond timestamp that costTime measures from; set in onCreate and reset by each
    // costTime call.
    public long tempTime;

    public LoadService mLoadService;

    public ForeignPlayPresenter foreignPlayPresenter;

    public AbstractOperate abstractOperate;
    public Uri data;

    @Override
    public Resources getResources() {
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920);
    }

    private long costTime() {
        // Example: onCreate at 1000 and onStop at 1750 returns 750; tempTime becomes 1750, so a
        // second onStop measures from that stop, not from creation.
        long cost = System.currentTimeMillis() - tempTime;
        tempTime = System.currentTimeMillis();
        return cost;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempTime = System.currentTimeMillis();
        XLog.e("ForeignRouterActivity onCreate time:" + tempTime);
        setContentView(R.layout.activity_foreign);
        foreignPlayPresenter = new ForeignPlayPresenter(this);
        // The presenter is built before LoadService registration here, but both exist before
        // requestData needs them.
        mLoadService = Gamma.getDefault().register(this, this);

        //处理不同Intent跳转
        abstractOperate = new RouterOperate();

        requestData(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        JumpBridgeManage.getInstance().resume(getApplication(), new InitDefaultConfig.InitConfigBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the time since onCreate on the first stop, and since the previous stop afterwards.
        XLog.e("ForeignRouterActivity onStop time:" + costTime());
    }

    @Override
    public void onReload(View v) {
        onRequestLoading();
        // Uses getIntent, which onNewIntent keeps current, though createDataProvide still routes
        // the cached URI.
        requestData(getIntent());
    }

    @Override
    public void onRequestLoading() {
        // Shows the business LayoutLoading page, not the background loading page that
        // ForeignPlayActivity uses.
        mLoadService.showCallback(LayoutLoading.class); //LayoutLoading
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSongEmpty.class);
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestActivationError() {
        mLoadService.showCallback(LayoutActivationError.class);
        mLoadService.setCallBack(LayoutActivationError.class, new ErrorRenderer() {
            @Override
            public void order(Context context, View view) {
                // Moves focus onto the retry button of the activation view once it is shown.
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            }
        });
    }


    @Override
    public void onRequestPageError(final int errorCode) {

        // Off the main thread the method reposts itself with the same code, so LoadService is only
        // touched on the main thread.
        if (ThreadHelper.isMainThread()) {
            mLoadService.showCallback(LayoutError.class);
            mLoadService.setCallBack(LayoutError.class, new ErrorRenderer() {
                @Override
                public void order(Context context, View view) {
                    ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));

                    TextView nameTv = (TextView) view.findViewById(R.id.layout_name_tv);
                    // Retryable codes replace the title with a log-in prompt; other codes keep the
                    // layout's own text.
                    if (SongPlaybackHelper.isRetryableCode(errorCode)) {
                        nameTv.setText(ResourceUtils.getStringSafe(R.string.please_log_in_to_use));
                    }

                }
            });


        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onRequestPageError(errorCode);
                }
            });
        }
    }

    @Override
    public void onRequestFinish() {

    }


    private void requestData(Intent intent) {

        // Same chain as ForeignPlayActivity with a 300 ms delay: block in waitUntilFinish on the
        // getHomeCache scheduler, then call requestActivation, with the result observed on
        // getPlaylistCache.
        Single.timer(300, TimeUnit.MILLISECONDS, HttpRequestRegistry.getHomeCache())
                .doOnSuccess(new Consumer<Long>() {
                    @Override
                    public void accept(Long delay) throws Exception {
                        AlphaManager.getInstance(ForeignRouterActivity.this.getApplicationContext()).waitUntilFinish();
                    }
                })
                .flatMap(new Function<Long, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(@NonNull Long aLong) throws Exception {
                        return foreignPlayPresenter.requestActivation();
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Integer>() {

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        // The presenter holds the subscription; this class keeps no disposable of
                        // its own.
                        foreignPlayPresenter.addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Any failure in the chain, including a throw from waitUntilFinish or
                        // requestActivation, shows the network-error page.
                        onRequestPageNetError();
                    }

                    @Override
                    public void onSuccessCompat(Integer code) {
                        // 10：请求成功，30：未激活
                        if (code == 10) {
                            createDataProvide(intent);
                        } else if (code == 30) {
                            onRequestActivationError();
                        } else {
                            onRequestPageNetError();
                        }

                    }
                });
    }

    //类型区分
    private void createDataProvide(Intent dataProvide) {
        // The first non-null URI is kept for the activity's life. Example: launched with URI A,
        // data becomes A; a new intent carrying URI B still routes A, because data is no longer
        // null. A missing URI finishes the activity only while nothing has been cached.
        if (data == null) {
            data = dataProvide.getData();
            if (data != null) {
                abstractOperate.handleUri(this, data, mCallBack);
            } else {
                finish();
            }
        } else {
            abstractOperate.handleUri(this, data, mCallBack);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for onReload, though routing still uses any URI
        // already cached in data.
        setIntent(intent);
        onRequestLoading();
        requestData(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (abstractOperate != null) {
            // Dispatches the cached URI, or null if no intent ever carried one.
            abstractOperate.dispatchUri(data);
        }
        if (foreignPlayPresenter != null) {
            foreignPlayPresenter.release();
        }
    }

    // Same result keys as ForeignPlayActivity, plus "page_activation", which shows the activation
    // page with focus on retry just as onRequestActivationError does; -10001 still maps to the
    // network page and a non-Integer error payload to code 0.
    public BiAction<String, Object> mCallBack = new BiAction<String, Object>() {
        @Override
        public void accept(String s, Object o) {
            if (TextUtils.equals(s, "finish")) {
                finish();
            } else if (TextUtils.equals(s, "page_error")) {
                if (o instanceof Integer) {
                    if (((Integer) o) == -10001) {
                        onRequestPageNetError();
                    } else {
                        onRequestPageError((Integer) o);
                    }
                } else {
                    onRequestPageError(0);
                }
            } else if (TextUtils.equals(s, "page_empty")) {
                onRequestPageEmpty();
            } else if (TextUtils.equals(s, "page_activation")) {
                mLoadService.showCallback(LayoutActivationError.class);
                mLoadService.setCallBack(LayoutActivationError.class, new ErrorRenderer() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
        }
    };

    @Override
    public void showLoadingDialog() {
        // Off the main thread the call reposts itself there, so the dialog is always created and
        // shown on the main thread.
        if (ThreadHelper.isMainThread()) {
            LoadingDialog.install(this, new LoadingDialogProvider()).show();
        } else {
            ThreadHelper.runOnMainThread(() -> showLoadingDialog());
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Called directly from whatever thread invokes it, with no main-thread check unlike
        // showLoadingDialog.
        LoadingDialog.cancel();
    }

}
