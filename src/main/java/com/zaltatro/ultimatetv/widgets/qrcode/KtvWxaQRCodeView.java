/*
 * Shows a mini-program QR code. It asks WxAppletManager for an identity code, gets an access token
 * from UserApi, trades the token and the code for image bytes through WeChatApi, and decodes those
 * bytes into the image view. A 20-second timer guards the wait for the identity code and is
 * stopped as soon as the code arrives. After that, the manager's callbacks report binding success,
 * the bind timeout (shown as the expired overlay) and disconnection. Every failure goes through
 * loadQRCodeFailed, which disposes both subscriptions and then reports a code to the Callback: -1
 * for general errors, -9 for no network.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import app.accompaniment.api.UserApi;
import app.remote.WeChatApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.entity.KgWxaToken;
import com.zaltatro.ultimatetv.util.IOUtils;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

@Keep
public class KtvWxaQRCodeView extends BaseQRCodeView {
    public static final String TAG = KtvWxaQRCodeView.class.getSimpleName();

    /**
     * Optional listener. Every call to it is null-checked, so the view works without one.
     */
    public Callback mCallback;
    /**
     * Holds the identity-code timer. It is disposed when getQRCode receives a code, when the timer
     * is restarted, or by disposeAll.
     */
    public Disposable mGetIdTimeoutDisposable;
    /**
     * Holds the token-and-image chain. It is disposed before each new request, so this view runs
     * at most one image load at a time.
     */
    public Disposable mGetWxaQRCodeDisposable;
    /**
     * True while the single token-refresh retry is running. It is reset to false on every other
     * outcome, so the next load may retry again.
     */
    public boolean mIsRefresh;

    /**
     * Events sent to the host: load errors with a code, the image being shown, the code expiring
     * after the bind timeout, and binding success.
     */
    @Keep
    public interface Callback {
        void loadError(int code, String msg);

        void onQRCodeDisplay();

        void onQRCodeExpired();

        void bindSuccess();
    }

    public KtvWxaQRCodeView(@NonNull Context context) {
        super(context);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Disposing the earlier timer first means a repeated loadQRCode restarts the full 20 seconds
     * instead of stacking timers.
     */
    private void startIdTimeout() {
        RxUtil.dispose(mGetIdTimeoutDisposable);
        //获取识别码超时检测
        mGetIdTimeoutDisposable = Observable.timer(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }, new Action() {
                // Observable.timer emits once and then completes, so the timeout is handled in the
                // completion action. The empty onNext does nothing on the tick itself.
                @Override
                public void run() throws Exception {
                    onLoadTimeout();
                }
            });
    }

    private void onLoadTimeout() {
        loadQRCodeFailed(-1, "加载超时，请重试");
    }


    @Override
    public void loadQRCode() {
        // Passes mWxaCallback with the request. The code comes back later in
        // onIdentifyCodeReceived, which continues to getQRCode.
        WxAppletManager.getInstance().getIdentityCode(mWxaCallback);
        // If no identity code arrives within 20 seconds, onLoadTimeout reports error -1.
        startIdTimeout();
    }

    /**
     * Turns WxAppletManager events into view actions: a received code starts the image fetch, the
     * bind timeout marks the code expired, and a disconnect becomes error -9.
     */
    public final WxAppletManager.Callback mWxaCallback = new WxAppletManager.Callback() {
        @Override
        public void onIdentifyCodeReceived(String identifyCode) {
            getQRCode(identifyCode);
        }

        @Override
        public void bindSuccess() {
            if (mCallback != null) {
                mCallback.bindSuccess();
            }
        }

        @Override
        public void onBindTimeout() {
            onQRCodeExpired();
        }

        @Override
        public void onDisconnected() {
            loadQRCodeFailed(-9, "无网络，请检查网络");
        }
    };

    private void getQRCode(String identifyCode) {
        // A code has arrived, even an empty one, so the waiting timer is stopped first.
        RxUtil.dispose(mGetIdTimeoutDisposable);
        // An empty code or the literal "0" is rejected with error -1, and no network call is made.
        if(TextUtils.isEmpty(identifyCode) || "0".equals(identifyCode)) {
            loadQRCodeFailed(-1, "二维码加载失败，请重试(identifyCode empty)");
            return;
        }
        RxUtil.dispose(mGetWxaQRCodeDisposable);
        // Both the result and the error are delivered on the main thread because both touch views
        // and the Callback.
        mGetWxaQRCodeDisposable = getQRCode(identifyCode, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        onBitmapLoaded(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadError(throwable);
                    }
                });
    }

    /**
     * Builds the chain for one attempt. isRefresh is passed to getWxaToken, and a text reply in
     * the second step can call this method again once, with isRefresh true.
     */
    private Observable<Bitmap> getQRCode(String identifyCode, boolean isRefresh) {
        return UserApi.getInstance().getWxaToken(isRefresh)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<com.zaltatro.ultimatetv.api.model.Response<KgWxaToken>, ObservableSource<Response<ResponseBody>>>() {
                    @Override
                    public ObservableSource<Response<ResponseBody>> apply(com.zaltatro.ultimatetv.api.model.Response<KgWxaToken> response) throws Exception {
                        KGLog.d(TAG, "getKgWxaToken: " + (response.isSuccess() ? response.getData() : response));
                        // A failed token response, or one without data, ends the chain with an
                        // error that reaches onLoadError as code -1.
                        if (response.isSuccess() && response.getData() != null) {
                            return WeChatApi.getInstance().getWxaCode(response.getData().getAccessToken(), identifyCode);
                        }

                        return Observable.error(new Exception("getKgWxaToken failed!"));
                    }
                }).flatMap(new Function<Response<ResponseBody>, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Response<ResponseBody> response) throws Exception {
                        if (response.body() != null) {
                            //接口错误
                            if ("application".equals(response.body().contentType().type())) {
                                String msg = response.body().string();
                                KGLog.i(TAG, "getQRCode response.body: " + msg);
                                // The retry happens only when "errmsg" appears after the first
                                // character and no retry is already running. For example, the
                                // first such reply sets mIsRefresh and rebuilds the chain; a
                                // second one falls through to the error below.
                                if (msg.indexOf("errmsg") > 0) {//重新获取accessToken
                                    //retry
                                    if (!mIsRefresh) {
                                        mIsRefresh = true;
                                        return getQRCode(identifyCode, mIsRefresh);
                                    }
                                }
                                // Any other text body, or a repeat failure, becomes an error whose
                                // message is the body text.
                                mIsRefresh = false;
                                return Observable.error(new Exception(msg));
                            }
                            // Every other content type is treated as image bytes.
                            mIsRefresh = false;
                            InputStream stream = response.body().byteStream();
                            Bitmap bmp = null;
                            // Decode errors are reported as errors. The stream is always closed.
                            try {
                                bmp = BitmapFactory.decodeStream(stream);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            } finally {
                                IOUtils.closeQuietly(stream);
                            }
                            // decodeStream returns null instead of throwing when the bytes are not
                            // an image, so null is turned into an error here.
                            if (bmp == null) {
                                return Observable.error(new Exception("getQRCode decode failed!"));
                            }
                            return Observable.just(bmp);
                        } else {
                            // A response with no body gives a generic error.
                            return Observable.error(new Exception("getQRCode failed!"));
                        }
                    }
                });
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        showQRCode(bitmap);
    }

    private void onLoadError(Throwable throwable) {
        loadQRCodeFailed(-1, throwable.getMessage());
    }

    private void showQRCode(Bitmap bitmap) {
        // Hides the expired overlay and the spinner left over from an earlier attempt before
        // showing the new image.
        mFlExpired.setVisibility(GONE);
        mPbLoading.setVisibility(GONE);
        mIvQRCode.setImageBitmap(bitmap);
        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
        // The bind timer starts only once an image is visible. When it fires, onBindTimeout shows
        // the expired overlay.
        WxAppletManager.getInstance().startBindTimeout();
    }

    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        // Disposing before notifying means no pending timer or image result can call back after
        // the error is reported.
        disposeAll();
        if (mCallback != null) {
            mCallback.loadError(code, msg);
        }
    }

    /**
     * Only shows the overlay and notifies. No subscription is disposed here.
     */
    private void onQRCodeExpired() {
        mFlExpired.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.onQRCodeExpired();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void disposeAll() {
        // Leaves the WxAppletManager callback in place; onViewDestroy is what clears it.
        RxUtil.dispose(mGetWxaQRCodeDisposable);
        RxUtil.dispose(mGetIdTimeoutDisposable);
    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }

    @Override
    public void onViewDestroy() {
        // Stops local work before detaching from the manager.
        disposeAll();
        WxAppletManager.getInstance().setCallback(null);//取消绑定回调
    }
}
