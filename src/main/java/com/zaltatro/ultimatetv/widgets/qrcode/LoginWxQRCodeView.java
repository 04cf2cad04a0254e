/*
 * Shows a WeChat login QR code by loading a login page into a WebView, spotting the page's request
 * for the QR image, downloading that image itself and showing it in the inherited image view.
 * loadQRCode starts the page load and a 20 second timer. The timer is cancelled once a QR image
 * URL is seen; otherwise it reports a load failure. When page script passes an authorization code
 * through the "external" bridge, wxAuth trades it for credentials, user info and membership, saves
 * the new user or restores the previous session, then broadcasts and reports the result. The three
 * Disposable fields hold the pending work, and disposeAll cancels them before any result is
 * reported and on destroy.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.UserApi;
import app.player.prefs.PlayerSettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.api.network.ServerException;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.IOUtils;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.widgets.CustomWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录二维码
 *
 */
@Keep
public class LoginWxQRCodeView extends BaseQRCodeView {

    public static final String TAG = LoginWxQRCodeView.class.getSimpleName();

    //页面开始加载这些地址时显示加载中
    public static final String[] invisibleUrlPrefixs = {
            "https://openplat-user.vendor.example/wechat_callback",
            "http://cross.vendor.example/callmsg/"
    };

    /**
     * Created in initWebView and set to null by destroyWebView; after that, loadQRCode skips the
     * page load.
     */
    public WebView mWvWechat;
    /**
     * Download of the QR bitmap started by showQRCode.
     */
    public Disposable mDisplayQRCodeDisposable;
    /**
     * Twenty second timer from startTimeout, cancelled by showQRCode once a QR image URL appears.
     */
    public Disposable mTimeoutDisposable;
    /**
     * The whole auth chain from wxAuth; disposing it drops a pending login result.
     */
    public Disposable mAuthDisposable;
    /**
     * Every path copies this into a local before the null check, so clearing it mid-call does not
     * fail.
     */
    public LoginCallback mCallback;

    public LoginWxQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The WebView is built only after the base view has finished its own setup.
        super.initView(context);
        initWebView();
    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        mCallback = loginCallback;
    }

    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        String url = UltimateTv.getInstance().getWechatQRCodeLoginUrl();
        if (mWvWechat != null) {
            mWvWechat.loadUrl(url);
        }
        // The timer starts even when the WebView is null, so a destroyed view ends in a timeout
        // failure 20 seconds later instead of hanging.
        startTimeout();
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onViewDestroy() {
        // Pending work is cancelled before teardown so no download, timer or auth callback arrives
        // after the WebView is gone.
        disposeAll();
        destroyWebView();
    }

    @Override
    public void disposeAll() {
        RxUtil.dispose(mAuthDisposable);
        RxUtil.dispose(mTimeoutDisposable);
        RxUtil.dispose(mDisplayQRCodeDisposable);
    }

    /**
     * Detaches the WebView from any parent, stops loading, turns JavaScript off and drops both
     * clients so no more callbacks reach this view, then destroys it. Any Throwable from destroy
     * is swallowed, and the field is cleared either way.
     */
    private void destroyWebView() {
        if (mWvWechat != null) {
            ViewParent parent = mWvWechat.getParent();
            ViewGroup parentGroup = null;
            if (parent != null) {
                parentGroup = (ViewGroup) parent;
                parentGroup.removeView(mWvWechat);
            }
            mWvWechat.stopLoading();
            mWvWechat.getSettings().setJavaScriptEnabled(false);
            mWvWechat.setWebChromeClient(null);
            mWvWechat.setWebViewClient(null);
            mWvWechat.clearHistory();
            mWvWechat.clearView();
            mWvWechat.removeAllViews();
            try {
                mWvWechat.destroy();
            } catch (Throwable ex) {
            }
            mWvWechat = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWvWechat = new CustomWebView(getContext());
        } else {
            mWvWechat = new WebView(getContext());
        }
        WebSettings settings = mWvWechat.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page script reaches JsExternalBridge under the name external; the authorization code
        // arrives through superCall with methodId 534.
        mWvWechat.addJavascriptInterface(new JsExternalBridge(), "external");
        mWvWechat.setWebViewClient(new WechatWebViewClient());
        mWvWechat.setWebChromeClient(new WechatChromeClient());
    }

    private void loadQRCodeFailed(int errorCode, String message) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + errorCode + ", msg: " + message);
        // Also cancels any auth chain in flight, so a failure here ends the whole attempt.
        disposeAll();
        LoginCallback loginCallback = mCallback;
        if (loginCallback != null) {
            loginCallback.loadError(errorCode, message);
        }
    }

    //登录结果
    private void loginResult(int code, String message) {
        // Runs before the callback so that no timer or download can fire a second result
        // afterwards.
        disposeAll();
        // Only code 0 broadcasts the login; server failures pass their own code, and network
        // errors pass -1.
        if (code == 0) {
            Intent intent = new Intent("com.zaltatro.ultimatetv.action.login");
            // The user put in the broadcast is the one onAuthResponse has just saved.
            intent.putExtra("user", UserSessionManager.getInstance().getCurrentUser());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            KGLog.w(TAG, "loginResult, User: " + UserSessionManager.getInstance().getCurrentUser());
        }
        LoginCallback loginCallback = mCallback;
        if (loginCallback != null) {
            loginCallback.loginResult(code, message);
        }
    }

    private void onLogin() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * By now user already carries the auth and info added in wxAuth; success also needs non-null
     * membership data. saveUserAuth ran early in the chain, so any failure has to put back the old
     * user, or clear the session if there was none. For example, a failed membership call with
     * code 20 restores old and reports loginResult(20, msg).
     */
    private void onAuthResponse(User user, User old, Response response) {
        KGLog.d(TAG, "wxAuth subscribe: " + String.valueOf(response));
        if (response.isSuccess() && response.getData() != null) {
            user.addKsingMember((KsingMember) response.getData());
            //用户登录
            UserSessionManager.getInstance().saveUser(user);
            loginResult(0, "登录成功");
        } else {
            //恢复登录
            if (old != null) {
                UserSessionManager.getInstance().saveUser(old);
            } else {
                UserSessionManager.getInstance().clearUser(false);
            }
            loginResult(response.getCode(), response.getMsg());
        }
    }

    /**
     * Same restore as the failure branch of onAuthResponse, but always reports -1 with the
     * throwable's message, which may be null.
     */
    private void onAuthError(User old, Throwable throwable) {
        KGLog.d(TAG, "wxAuth, throwable: " + throwable);
        if (old != null) {
            UserSessionManager.getInstance().saveUser(old);
        } else {
            UserSessionManager.getInstance().clearUser(false);
        }
        loginResult(-1, throwable.getMessage());
    }

    private void onLoadTimeout() {
        loadQRCodeFailed(-1, "加载超时，请重试");
    }

    private void showQRCode(String qrCodeUrl) {
        // A QR image URL has appeared, so the page has loaded far enough and the timeout no longer
        // applies.
        RxUtil.dispose(mTimeoutDisposable);
        mDisplayQRCodeDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                HttpURLConnection connection = null;
                InputStream is = null;
                Bitmap bitmap = null;
                Exception exception;
                // Exceptions from building the URL, opening or connecting are thrown out of
                // subscribe, and Observable.create turns them into onError, which leads to
                // onQRCodeError.
                URL url = new URL(qrCodeUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(PlayerSettings.getInstance().getHttpReadTimeout());
                connection.setConnectTimeout(PlayerSettings.getInstance().getHttpConnectTimeout());
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                // Default error for a 200 reply whose body BitmapFactory cannot decode, since
                // decodeStream then returns null.
                exception = new ServerException(-1, "no bitmap");
                if (connection.getResponseCode() == 200) {
                    try {
                        is = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (IOException e) {
                        exception = e;
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(is);
                    }
                } else {
                    // Any status other than 200 fails with that status code and message, for
                    // example 404 with its message.
                    exception = new ServerException(
                            connection.getResponseCode(),
                            connection.getResponseMessage()
                    );
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(exception);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        showQRCodeImage(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onQRCodeError(throwable);
                    }
                });
    }

    private void showQRCodeImage(Bitmap bitmap) {
        // With no image view, nothing is shown and onQRCodeDisplay is not called.
        if (mIvQRCode != null) {
            mIvQRCode.setImageBitmap(bitmap);
            mIvQRCode.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            LoginCallback loginCallback = mCallback;
            if (loginCallback != null) {
                loginCallback.onQRCodeDisplay();
            }
        }
    }

    private void onQRCodeError(Throwable throwable) {
        throwable.printStackTrace();
        // Download and decode errors are reported as load failures with code -1.
        loadQRCodeFailed(-1, throwable.getMessage());
    }

    private void startTimeout() {
        RxUtil.dispose(mTimeoutDisposable);
        // timer emits once and then completes; the empty onNext ignores the tick and the
        // completion Action fires the timeout, so cancelling it through mTimeoutDisposable also
        // stops that Action.
        mTimeoutDisposable = Observable.timer(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        onLoadTimeout();
                    }
                });
    }

    /**
     * Trades the code for a UserAuth, then fetches user info, then membership, each fetch retried
     * through RetryWhenHandler(2). A failed step is turned into Response.fail with that step's
     * code and message, and the next step forwards it, so it reaches onAuthResponse's failure
     * branch without more calls. Any thrown error goes to onAuthError.
     */
    private void wxAuth(String code) {
        onLogin();
        RxUtil.dispose(mAuthDisposable);
        User user = new User();
        // Taken before saveUserAuth changes the session, so failure can restore it.
        User old = UserSessionManager.getInstance().getCurrentUser();
        mAuthDisposable = UserApi.getInstance()
                .exchangeWechatAuth(code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Response<UserAuth>, ObservableSource<Response<UserInfo>>>() {
                    @Override
                    public ObservableSource<Response<UserInfo>> apply(Response<UserAuth> userAuthResponse) {
                        if (userAuthResponse.isSuccess() && userAuthResponse.getData() != null) {
                            // The session gets the new auth before user info is fetched, and the
                            // undo happens in onAuthResponse or onAuthError.
                            UserSessionManager.getInstance().saveUserAuth(userAuthResponse.getData());
                            user.setUserAuth(userAuthResponse.getData());
                            return UserApi.getInstance().getUserInfo()
                                    .retryWhen(new RetryWhenHandler(2));
                        } else {
                            return Observable.just(Response.fail(userAuthResponse.getCode(), userAuthResponse.getMsg()));
                        }
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<Response<UserInfo>, ObservableSource<Response<KsingMember>>>() {
                    @Override
                    public ObservableSource<Response<KsingMember>> apply(Response<UserInfo> userInfoResponse) {
                        KGLog.d(TAG, "wxAuth, UserInfoResponse: " + String.valueOf(userInfoResponse));
                        if (userInfoResponse.isSuccess() && userInfoResponse.getData() != null) {
                            // user is built up across threads but only read in onAuthResponse on
                            // the main thread after both steps are done.
                            user.add(userInfoResponse.getData());
                            return KsingMemberApi.getInstance().getKsingMember()
                                    .retryWhen(new RetryWhenHandler(2));
                        } else {
                            return Observable.just(Response.fail(userInfoResponse.getCode(), userInfoResponse.getMsg()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<KsingMember>>() {
                    @Override
                    public void accept(Response<KsingMember> response) {
                        onAuthResponse(user, old, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onAuthError(old, throwable);
                    }
                });
    }

    public static class WechatChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }

    /**
     * Inner class because it calls showQRCode and showLoading on the enclosing view.
     */
    public class WechatWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            KGLog.d(TAG, "onLoadResource, url: " + url);
            if (url != null) {
                int index = url.indexOf("//open.weixin.qq.com/connect/qrcode/");
                if (index > 0) {
                    showQRCode(url);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            KGLog.d(TAG, "onPageFinished, url: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KGLog.d(TAG, "onPageStarted, url: " + url);
            // These pages replace the QR code area with the base class's loading indicator.
            if (isInvisibleUrl(url)) {
                showLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String msg = "onReceivedError, failingUrl: " + failingUrl + ", errorCode: " + errorCode + ", description: " + description;
            KGLog.d(TAG, msg);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KGLog.d(TAG, "shouldOverrideUrlLoading, url: " + url);
            // false lets the WebView follow every redirect itself, so the callback and
            // wechat_callback pages load inside it.
            return false;
        }

        private boolean isInvisibleUrl(String url) {
            boolean invisible = false;
            if (invisibleUrlPrefixs != null) {
                // The loop does not stop at a match; the result is true if any entry is found.
                for (String s : invisibleUrlPrefixs) {
                    if (url.contains(s)) {
                        invisible = true;
                    }
                }
            }
            return invisible;
        }
    }

    /**
     * Bridge methods run on a WebView thread, not the main thread.
     */
    public class JsExternalBridge {

        @JavascriptInterface
        public void showWebPage() {
            KGLog.d(TAG, "JavaWebExternal, showWebPage");
        }

        /**
         * Both spellings, SuperCall and superCall, are exposed so page script using either name
         * works.
         */
        @JavascriptInterface
        public String SuperCall(int methodId, String str) {
            return superCall(methodId, str);
        }

        @JavascriptInterface
        public String SuperCall(int methodId) {
            return superCall(methodId);
        }

        @JavascriptInterface
        public String superCall(int methodId, String str) {
            if (KGLog.DEBUG) {
                // Strings longer than 60 characters are logged cut to their first 30, so a
                // 100-character code logs 30 characters.
                KGLog.d(TAG, "JavaWebExternal, superCall, code:" + methodId + ", str:" +
                        (str.length() > 60 ? str.substring(0, 30) : str));
            }
            // Other method ids, or an empty code, do nothing, and every call returns an empty
            // string.
            if (methodId == 534 && !TextUtils.isEmpty(str)) {//Authorization Code
                // The bridge is called on the WebView's own thread; the login, which shows the
                // loading bar, starts on the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        wxAuth(str);
                    }
                });
            }
            return "";
        }

        @JavascriptInterface
        public String superCall(int methodId) {
            // Always answers with an empty string and does nothing.
            return "";
        }

    }
}
