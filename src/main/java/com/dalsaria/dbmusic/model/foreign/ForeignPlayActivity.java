package com.dalsaria.dbmusic.model.foreign;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutBgLoading;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

import app.util.call.BiAction;
import app.helper.SongPlaybackHelper;
import app.router.operate.AbstractOperate;
import app.router.operate.RouterOperate;
import app.router.operate.SearchVoiceOperate;
import app.cache2.HttpRequestRegistry;
import app.ui.dialog.LoadingDialogProvider;
import app.ui.anim.ResourceUtils;
import app.rx.BaseTask;
import com.blankj.utilcode.util.AdaptScreenUtils;
import app.base.util.ThreadHelper;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

@RRUri(uri = "music://foreign", params = {
        @RRParam(name = "key"),
        @RRParam(name = "msg"),
        @RRParam(name = "need")
})
public class ForeignPlayActivity extends FragmentActivity implements GammaCallback.OnReloadListener, ForeignPlayContract.IViewer {
    // Disposed in onDestroy when non-null; the activation request's subscription goes to the
    // presenter instead of this field.
    public Disposable disposable;
    public LoadService mLoadService;

    public ForeignPlayPresenter foreignPlayPresenter;

    public AbstractOperate abstractOperate;
    // URI of the most recent intent that reached createDataProvide, replaced on every pass;
    // onDestroy passes it, possibly null, to dispatchUri.
    public Uri data;

    @Override
    public Resources getResources() {
        // Rescales resources so the screen width counts as 1920 design units, letting sizes laid
        // out for a 1920-wide design fit any display.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign);
        // Registered before requestData because every page-state callback below goes through
        // mLoadService.
        mLoadService = Gamma.getDefault().register(this, this);
        //处理不同Intent跳转
        abstractOperate = new SearchVoiceOperate();
        RouterOperate routerOperate = new RouterOperate();
        // SearchVoiceOperate sees each URI first and can pass it on to RouterOperate as the next
        // link of the chain.
        abstractOperate.setNextOperate(routerOperate);
        // Must exist before requestData, which calls requestActivation and addDisposable on it.
        foreignPlayPresenter = new ForeignPlayPresenter(this);
        requestData(getIntent());
        ScreensaverHelper.resetTimer();
    }


    @Override
    public void onReload(View v) {
        onRequestLoading();
        // Uses getIntent, which onNewIntent keeps current, so a retry repeats the latest link.
        requestData(getIntent());
    }

    @Override
    public void onRequestLoading() {
        mLoadService.showCallback(LayoutBgLoading.class);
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
        // The renderer runs on the shown activation view and moves focus onto its retry button.
        mLoadService.setCallBack(LayoutActivationError.class, (context, view) ->
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }


    @Override
    public void onRequestPageError(int code) {
        mLoadService.showCallback(LayoutError.class);
        mLoadService.setCallBack(LayoutError.class, (context, view) -> {
            TextView nameTv = (TextView) view.findViewById(R.id.layout_name_tv);
            // Retryable codes replace the title with a log-in prompt; any other code keeps the
            // layout's own text.
            if (SongPlaybackHelper.isRetryableCode(code)) {
                nameTv.setText(ResourceUtils.getStringSafe(R.string.please_log_in_to_use));
            }

            ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
        });
    }

    @Override
    public void onRequestFinish() {

    }


    private void requestData(Intent dataProvide) {

        // Waits 100 ms on the getHomeCache scheduler, then blocks that thread in waitUntilFinish
        // so the activation check starts only after AlphaManager is done; the result is delivered
        // on the getPlaylistCache scheduler.
        Single.timer(100, TimeUnit.MILLISECONDS, HttpRequestRegistry.getHomeCache())
                .doOnSuccess(delay -> AlphaManager.getInstance(this.getApplicationContext()).waitUntilFinish())
                .flatMap(e -> foreignPlayPresenter.requestActivation())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The presenter holds the subscription rather than this activity, so its
                        // lifetime follows the presenter's.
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
                            createDataProvide(dataProvide);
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
        // Overwritten on every call, so a new intent also replaces the URI that onDestroy will
        // dispatch.
        data = dataProvide.getData();
        if (data != null) {
            abstractOperate.handleUri(this, data, mCallBack);
        } else {
            // An intent without a URI has nothing to route, so the activity closes.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent dataProvide) {
        super.onNewIntent(dataProvide);
        // setIntent keeps getIntent current so onReload retries this intent rather than the one
        // that started the activity.
        setIntent(dataProvide);
        onRequestLoading();
        requestData(dataProvide);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (abstractOperate != null) {
            // Runs even if no URI was handled, in which case data is still null.
            abstractOperate.dispatchUri(data);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (foreignPlayPresenter != null) {
            foreignPlayPresenter.release();
        }
    }

    // Receives results from the operate chain: "finish" closes the activity, "page_error" shows an
    // error page, "page_empty" the empty page, and other keys are ignored. For page_error an
    // Integer -10001 maps to the network-error page, any other Integer is passed on as the code,
    // and a non-Integer payload becomes code 0.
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
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Resumes JumpBridgeManage with a default-built config each time the activity becomes
        // visible.
        JumpBridgeManage.getInstance().resume(getApplication(), new InitDefaultConfig.InitConfigBuilder().build());
    }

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
