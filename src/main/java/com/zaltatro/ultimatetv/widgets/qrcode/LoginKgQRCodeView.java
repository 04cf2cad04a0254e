/*
 * Runs the QR-code login. It fetches a URL and a ticket, draws the URL as a 470-pixel code, then
 * polls the authorize endpoint with the ticket once a second until the scan succeeds or the code
 * expires. On success it saves the new auth to UserSessionManager, loads the user info and then
 * the Ksing member record, saves the merged User, and broadcasts a local login intent. The user
 * present before polling began is kept in mPreUser; a failed login restores it, or clears the
 * session if there was none. In interrupt mode a different account is handed to InterruptCallback,
 * and the host resumes through loginUserAfterInterrupt.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.UserApi;
import app.ui.util.QrCodeGenerator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

@Keep
public class LoginKgQRCodeView extends BaseQRCodeView {
    public static final String TAG = LoginKgQRCodeView.class.getSimpleName();

    /**
     * When true, handleUserInfo stops before loading member data if the scanned account differs
     * from mPreUser.
     */
    public boolean mIsInterruptLogin = false;//是否中断登录
    public InterruptCallback mInterruptCallback;
    public Disposable mGetQRCodeUrlDisposable;
    public Disposable mAuthDisposable;
    /**
     * Set only by the exchangeUser call. It is disposed by saveUserAuth or by a new exchange, not
     * by disposeAll.
     */
    public Disposable mRefreshTokenDisposable;
    /**
     * Replaced on each getKsingMemberInfo call and disposed by saveUserAuth. disposeAll leaves it
     * alone.
     */
    public Disposable mGetKsingMemberInfoDisposable;
    public LoginCallback mCallback;

    /**
     * Session user captured when polling starts. It is used to detect an account switch and to
     * restore the session when login fails.
     */
    public User mPreUser;

    /**
     * Receives the newly scanned user, with auth and info filled but no member data yet, together
     * with the previous user.
     */
    public interface InterruptCallback {
        void onUserSwitch(User user, User currentUser);
    }

    public LoginKgQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否中断登录及中断时的回调
     */
    public void setInterruptLogin(boolean isInterruptLogin, InterruptCallback callback) {
        mIsInterruptLogin = isInterruptLogin;
        mInterruptCallback = callback;
    }

    /**
     * 中断登录后，继续登录指定用户
     */
    public void loginUserAfterInterrupt(User user) {
        KGLog.d(TAG, "loginUser, user: " + user);
        String userId = UserSessionManager.getInstance().getCurrentUser().getUserId();
        // If the chosen user's id matches the session's current user, only the member record is
        // loaded. Otherwise the chosen user's id and token are first exchanged for a new auth.
        if (user.getUserId().equals(userId)) {
            getKsingMemberInfo(user);
        } else {
            //切换到新的userId
            RxUtil.dispose(mRefreshTokenDisposable);
            // The exchange is wrapped in RetryWhenHandler(2), and its outcome arrives on the main
            // thread in handleRefreshToken or onRefreshError.
            mRefreshTokenDisposable = UserApi.getInstance().exchangeUser(user.getUserId(), user.getToken())
                    .retryWhen(new RetryWhenHandler(2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<UserAuth>>() {
                        @Override
                        public void accept(Response<UserAuth> response) throws Exception {
                            handleRefreshToken(user, response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onRefreshError(throwable);
                        }
                    });
        }
    }

    public void setLoginCallback(LoginCallback listener) {
        this.mCallback = listener;
    }

    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        // Cancels any earlier URL request and auth polling, so a reload starts a single fresh
        // cycle.
        disposeAll();
        //获取二维码
        mGetQRCodeUrlDisposable = loadQRCodeUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<KgQRCodeUrl>>() {
                    @Override
                    public void accept(Response<KgQRCodeUrl> response) throws Exception {
                        handleQRCodeUrlResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onQRCodeUrlError(throwable);
                    }
                });
    }

    private void handleQRCodeUrlResponse(Response<KgQRCodeUrl> response) {
        if (response.isSuccess() && response.getData() != null) {
            loadQRCodeSuccess(response.getData());
        } else {
            loadQRCodeFailed(response.getCode(), response.getMsg());
        }
    }

    private void onQRCodeUrlError(Throwable throwable) {
        // Any IOException, such as a lost connection, maps to -9; every other error maps to -1.
        loadQRCodeFailed(throwable instanceof IOException ? -9 : -1, throwable.getMessage());
    }

    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        // Also stops polling, so an error ends the whole cycle.
        disposeAll();
        if (mCallback != null) {
            mCallback.loadError(code, msg);
        }
    }

    public Observable<Response<KgQRCodeUrl>> loadQRCodeUrl() {
        return UserApi.getInstance().getQrCodeUrl();
    }

    public void loadQRCodeSuccess(KgQRCodeUrl qrCodeUrl) {
        mPbLoading.setVisibility(GONE);
        // The code is always drawn at 470 by 470, whatever the image view's size.
        Bitmap bitmap = QrCodeGenerator.createQrCode(qrCodeUrl.getQrcode(), 470, 470);
        mIvQRCode.setImageBitmap(bitmap);
        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
        // Polling starts only after the code is visible, using the ticket that came with the URL.
        startCheckKgAuth(qrCodeUrl.getTicket());
    }

    public void startCheckKgAuth(String ticket) {
        KGLog.d(TAG, "startCheckKgAuth");
        RxUtil.dispose(mAuthDisposable);
        // Filled in stages: auth in saveUserAuth, info in handleUserInfo, member data in
        // handleKsingMemberResponse.
        final User user = new User();
        // Captured before any new auth is saved, so a failure can restore it.
        mPreUser = UserSessionManager.getInstance().getCurrentUser();
        // interval first fires after one second and keeps firing, and each tick sends a new
        // authorize request for the same ticket.
        mAuthDisposable = Observable.interval(1, TimeUnit.SECONDS)
                //发起网络请求
                .flatMap(new Function<Long, ObservableSource<Response<UserAuth>>>() {
                    @Override
                    public ObservableSource<Response<UserAuth>> apply(Long aLong) throws Exception {
                        return requestAuth(ticket, aLong);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Predicate<Response<UserAuth>>() {
                    // takeUntil passes the matching response on and then completes, so polling
                    // stops after one success or one expiry. The observeOn(main) just before it
                    // lets checkAuthResult change views.
                    @Override
                    public boolean test(Response<UserAuth> response) throws Exception {
                        return checkAuthResult(response);
                    }
                }).observeOn(Schedulers.io())
                .filter(new Predicate<Response<UserAuth>>() {
                    // Drops the expiry response, so an expired code ends the chain without
                    // reaching handleUserInfo or loginResult.
                    @Override
                    public boolean test(Response<UserAuth> response) throws Exception {
                        return response.isSuccess() && response.getData() != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Response<UserAuth>>() {
                    // Shows the spinner on the main thread while the user info loads.
                    @Override
                    public void accept(Response<UserAuth> response) throws Exception {
                        onAuthChecked(response);
                    }
                }).observeOn(Schedulers.io())
                //获取授权后，获取用户userInfo
                .flatMap(new Function<Response<UserAuth>, ObservableSource<Response<UserInfo>>>() {
                    @Override
                    public ObservableSource<Response<UserInfo>> apply(Response<UserAuth> response) throws Exception {
                        //保存登录信息，并取消之前的刷新token和会员信息请求
                        return saveUserAuth(user, response);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<UserInfo>>() {
                    @Override
                    public void accept(Response<UserInfo> response) throws Exception {
                        handleUserInfo(user, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAuthError(throwable);
                    }
                });
    }

    /**
     * Runs on io. It returns the info request wrapped in RetryWhenHandler(2), and that result
     * reaches handleUserInfo on the main thread.
     */
    private ObservableSource<Response<UserInfo>> saveUserAuth(User user, Response<UserAuth> response) {
        RxUtil.dispose(mRefreshTokenDisposable);
        RxUtil.dispose(mGetKsingMemberInfoDisposable);
        //保存登录信息，并取消之前的刷新token和会员信息请求
        user.setUserAuth(response.getData());
        UserSessionManager.getInstance().saveUserAuth(response.getData());
        return UserApi.getInstance().getUserInfo()
                .retryWhen(new RetryWhenHandler(2));
    }

    private ObservableSource<Response<UserAuth>> requestAuth(String ticket, Long aLong) {
        return checkAuth(ticket);
    }

    /**
     * Returns true to end polling, either for a successful response with data or for code 200302,
     * which also shows the expired overlay. Any other code keeps polling.
     */
    private boolean checkAuthResult(Response<UserAuth> response) {
        if (response.isSuccess() && response.getData() != null) {
            return true;
        } else if (response.getCode() == 200302) {
            mFlExpired.setVisibility(View.VISIBLE);
            KGLog.d(TAG, "startCheckKgAuth, CODE_QRCODE_TIMEOUT");
            return true;
        }
        return false;
    }

    public Observable<Response<UserAuth>> checkAuth(String ticket) {
        return UserApi.getInstance().wechatAuthorize(ticket);
    }

    private void handleUserInfo(User user, Response<UserInfo> response) {
        KGLog.d(TAG, "startCheckKgAuth, response: " + response);
        if (response.isSuccess() && response.getData() != null) {
            // Merges the info into the User that already holds the auth.
            user.add(response.getData());
            if (mIsInterruptLogin && mPreUser != null) {//上次登录用户
                //当前登录userId和上次不一致
                if (!mPreUser.getUserId().equalsIgnoreCase(response.getData().getUserId())) {
                    mInterruptCallback.onUserSwitch(user, mPreUser);
                    return;
                }
            }
            getKsingMemberInfo(user);
        } else {
            // A failed info response ends the login and restores the previous user.
            loginResult(response.getCode(), response.getMsg());
        }
    }

    private void onAuthChecked(Response<UserAuth> response) {
        onLogin();
    }

    private void getKsingMemberInfo(User user) {
        KGLog.d(TAG, "getUserInfo");
        // Disposes any earlier member request, so only the latest one saves a user.
        RxUtil.dispose(mGetKsingMemberInfoDisposable);
        mGetKsingMemberInfoDisposable = KsingMemberApi.getInstance().getKsingMember()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<KsingMember>>() {
                    @Override
                    public void accept(Response<KsingMember> response) throws Exception {
                        handleKsingMemberResponse(user, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoginError(throwable);
                    }
                });
    }

    private void handleKsingMemberResponse(User user, Response<KsingMember> response) {
        KGLog.d(TAG, "getKsingMemberInfo, subscribe, KsingMember: " + response);
        if (response.isSuccess() && response.getData() != null) {
            user.addKsingMember(response.getData());
            // The full User is saved only here. loginResult then broadcasts the session's current
            // user.
            UserSessionManager.getInstance().saveUser(user);
            loginResult(0, "登录成功");
        } else {
            loginResult(response.getCode(), response.getMsg());
        }
    }


    private void handleRefreshToken(User user, Response<UserAuth> response) {
        KGLog.d(TAG, "loginUser, response: " + response);
        if (response.isSuccess() && response.getData() != null) {
            // Copies the chosen user's expire time onto the new auth before saving it.
            response.getData().setExpireTime(user.getExpireTime());
            UserSessionManager.getInstance().saveUserAuth(response.getData());
            user.setUserAuth(response.getData());
            getKsingMemberInfo(user);
        } else {
            loginResult(response.getCode(), response.getMsg());
        }
    }

    private void onLogin() {
        mPbLoading.setVisibility(VISIBLE);
    }


    private void onRefreshError(Throwable throwable) {
        loginResult(throwable);
    }

    private void onAuthError(Throwable throwable) {
        loginResult(throwable);
    }

    private void onLoginError(Throwable throwable) {
        loginResult(throwable);
    }

    private void loginResult(Throwable throwable) {
        if (KGLog.DEBUG) KGLog.d(TAG, "loginResult, throwable: " + throwable.toString());
        // Only a socket timeout maps to -9 here, whereas onQRCodeUrlError maps every IOException
        // to -9.
        if (throwable instanceof SocketTimeoutException) {
            loginResult(-9, throwable.getMessage());
        } else {
            loginResult(-1, throwable.getMessage());
        }
    }

    private void loginResult(int code, String msg) {
        // Stops polling and the URL request before reporting.
        disposeAll();
        if (code == 0) {
            // The broadcast stays within this process and carries the session's current user as
            // the "user" extra.
            Intent intent = new Intent("com.zaltatro.ultimatetv.action.login");
            intent.putExtra("user", UserSessionManager.getInstance().getCurrentUser());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            KGLog.w(TAG, "loginResult, User: " + UserSessionManager.getInstance().getCurrentUser());
        } else {
            // Any nonzero code puts mPreUser back as the session user, or clears the session when
            // polling started with no user.
            if (mPreUser != null) {
                UserSessionManager.getInstance().saveUserAndNotify(mPreUser, false);
            } else {
                UserSessionManager.getInstance().clearUser(false);
            }
        }
        if (mCallback != null) {
            mCallback.loginResult(code, msg);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void disposeAll() {
        // Cancels only the URL request and the auth polling; the exchange and member subscriptions
        // are managed by their own starters.
        RxUtil.dispose(mAuthDisposable);
        RxUtil.dispose(mGetQRCodeUrlDisposable);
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
        KGLog.d(TAG, "releaseView");
        disposeAll();
    }
}
