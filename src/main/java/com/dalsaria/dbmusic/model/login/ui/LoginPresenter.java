/*
 * Carries out LoginContract's requests against the user API and reports the outcomes to the view.
 * Code logins and chosen-account logins share applyLoginResult, which switches the current user
 * from uid and token and then fetches user info through the inherited requestUserInfo. A scanned
 * user goes through loginWithUser, which posts its credentials for an auth response and stores the
 * returned user. Each subscribe in this class registers its disposable with addDisposable. All but
 * the nested updateUser chain observe on the HttpRequestRegistry.getPlaylistCache() scheduler.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.music.TimeException;
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.optional.Optional;
import app.helper.SongPlaybackHelper;
import app.ui.util.ToastHelper;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.base.util.ClickUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class LoginPresenter extends UserPresenter<LoginContract.IView> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.IView v) {
        super(v);
    }

    /**
     * Only the success action reaches the view; on failure the view gets no protocol callback.
     */
    private void requestProtocolInfo() {
        XLog.i("getGlobalInfo LoginPresenter requestNetProtocols");
        AppManager.getInstance().fetchGlobalInfo(new ParamAction<SettingInfoResponse>() {
            @Override
            public void call(SettingInfoResponse response) {
                LoginPresenter.this.getViewer().onRequestProtocolInfo(response.getData());
            }
        }, new Action() {
            @Override
            public void call() {
            }
        });
    }

    @Override
    public void loadProtocolInfo() {
        // Stored setting info is used when present, so the network is asked only on a miss.
        SettingInfoResponse.SettingInfoBean data = AppCore.getInstance().getStorage().getSettingInfo();
        if (data != null) {
            getViewer().onRequestProtocolInfo(data);
        } else {
            requestProtocolInfo();
        }
    }

    @Override
    public void sendVerificationCode(String phoneNum) {
        getViewer().showLoadingDialog();
        // bizErrorTransformer turns business errors into failures, and delay postpones a success
        // by one second before the view is told.
        AppCore.getInstance().getDownloadStore().getUserApi().requestVerificationCode(phoneNum)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<BaseHttpResponse>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse response) {
                        getViewer().cancelLoadingDialog();
                        getViewer().onVerificationCodeSent(phoneNum);
                        // The number is recorded after the view callback. onVerificationCodeSent's
                        // isVerificationCodeMissing check therefore sees the state from before
                        // this send.
                        AppCore.getInstance().getStorage().setVerificationCode(phoneNum);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void loginWithCode(String phoneNum, String code, boolean agree, String vid) {
        // Bad input is dropped without a dialog or toast. For example, "12345" fails the length
        // check, and so does a seven-character code. An empty phone or a fast repeat click also
        // returns.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (code.length() != 6) {
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        getViewer().showLoadingDialog();
        (agree ? AppCore.getInstance().getDownloadStore().getUserApi().loginByCode(phoneNum, code)
                : AppCore.getInstance().getDownloadStore().getUserApi().loginByCodeWithVid(phoneNum, code, vid))
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(PhoneHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<PhoneHttpResponse.DataBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(PhoneHttpResponse.DataBean data) {
                        getViewer().cancelLoadingDialog();
                        // Type 1 is applied as a finished login. Type 2 carries accounts for the
                        // view to choose from, and a null or empty list gives a toast instead. Any
                        // other type only closes the dialog. The dialog is closed here, and
                        // applyLoginResult may close it again.
                        if (data.getType() == 1) {
                            applyLoginResult(data);
                        } else if (data.getType() == 2) {
                            List<PhoneHttpResponse.KuGouUserInfo> users = data.getData();
                            if (users != null && !users.isEmpty()) {
                                getViewer().showKugouUsers(users, phoneNum, code);
                            } else {
                                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(com.dalsaria.dbmusic.R.string.user_information_is_incorrect));
                            }
                        }
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                        // Only UserNoMoreException is reported to the view; any other failure just
                        // closes the dialog.
                        if (e instanceof UserNoMoreException) {
                            getViewer().onRequestFinish();
                        }
                    }
                });
    }

    @Override
    public void loginWithKugouUser(PhoneHttpResponse.KuGouUserInfo userInfo, String phone, String code, boolean agree, String vid) {
        // Unlike loginWithCode, nothing is checked here; the chosen account's uid is sent with the
        // phone and code of the first attempt.
        getViewer().showLoadingDialog();
        (agree ? AppCore.getInstance().getDownloadStore().getUserApi().loginByKugouUser(userInfo.getUid(), phone, code)
                : AppCore.getInstance().getDownloadStore().getUserApi().loginByKugouUserWithVid(userInfo.getUid(), phone, code, vid))
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(PhoneHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<PhoneHttpResponse.DataBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(PhoneHttpResponse.DataBean dataBean) {
                        // The loading dialog is closed inside applyLoginResult: at once when uid or
                        // token is missing, else by its requestUserInfo callbacks.
                        applyLoginResult(dataBean);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        // Lets HttpObserver handle the failure first, then closes the dialog the
                        // view opened.
                        super.onFailure(e);
                        getViewer().cancelLoadingDialog();
                    }
                });
    }

    private void applyLoginResult(PhoneHttpResponse.DataBean data) {
        // Both uid and token are required; otherwise the loading dialog is closed, a toast is shown
        // and the current user is left unchanged.
        if (TextUtils.isEmpty(data.getUid()) || TextUtils.isEmpty(data.getToken())) {
            getViewer().cancelLoadingDialog();
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(com.dalsaria.dbmusic.R.string.user_information_is_incorrect));
            return;
        }
        // The user is switched from uid, mobile and token before requestUserInfo is called.
        UserBean user = new UserBean(data.getUid());
        user.setMobile(data.getMobile());
        user.setToken(data.getToken());
        MusicPermissions.switchUser(user);
        // On success, the login event is posted and the view gets the fetched user and finishes
        // with 11. The second and third actions both close the dialog and report
        // onRequestUserInfoError, which finishes with 12.
        requestUserInfo(new ParamAction<UserBean>() {
            @Override
            public void call(UserBean resp) {
                RxBusHelper.postLoginEvent();
                getViewer().onRequestUserInfo(resp);
                getViewer().cancelLoadingDialog();
                clearLoginState();
            }
        }, new Action() {
            @Override
            public void call() {
                getViewer().cancelLoadingDialog();
                getViewer().onRequestUserInfoError();
            }
        }, new Action() {
            @Override
            public void call() {
                getViewer().cancelLoadingDialog();
                getViewer().onRequestUserInfoError();
            }
        });
        // Shown at once, without waiting for user info. The clearLoginState call below also runs
        // before the fetch completes, and runs again on success.
        if (!TextUtils.isEmpty(data.getAlertMessage())) {
            ToastHelper.showToastOnMainThread(data.getAlertMessage());
        }
        clearLoginState();
    }

    @Override
    public void loginWithUser(Context context, User user) {
        getViewer().showLoadingDialog();
        XLog.e("UltimateTv setUser:" + user.userId);
        // The library gets the user before the auth request, so it holds it even if that request
        // fails.
        UltimateTv.getInstance().setUser(context, user);
        HashMap<String, String> map = new HashMap<>();
        map.put("kuid", user.userId);
        map.put("ktoken", user.token);
        // The expiry is numeric and is turned to text; the other values go in as they are.
        map.put("expire_time", String.valueOf(user.expireTime));
        map.put("nickname", user.nickName);
        map.put("img", user.avatar);
        map.put("vip_end_time", user.vipEndTime);
        map.put("ktv_vip_end_time", user.vipEndTimeForKSing);
        AppCore.getInstance().getDownloadStore().getUserApi()
                .requestClientUserAuth(map)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<UserInfoHttpResponse>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(UserInfoHttpResponse result) {
                        // The dialog closes before the null checks, so a null response or data
                        // ends quietly with no view callback.
                        getViewer().cancelLoadingDialog();
                        XLog.e("jdoe requestClientUserAuth result:" + result);
                        if (result == null) {
                            return;
                        }
                        UserBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        MusicPermissions.switchUser(data);
                        // refreshUser's result is kept as the fallback for a TimeException from
                        // updateUser.
                        UserBean cache = AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(data);
                        AppCore.getInstance()
                                .getFileStore()
                                .getMusicOperate().updateUser(data)
                                .onErrorResumeNext(throwable -> {
                                    if (throwable instanceof TimeException) {
                                        return Observable.just(cache);
                                    }
                                    return Observable.error(throwable);
                                }).subscribe(new HttpObserver<UserBean>() {
                                    @Override
                                    public void onStart(Disposable disposable) {
                                        addDisposable(disposable);
                                    }

                                    @Override
                                    public void onSuccess(UserBean userBean) {
                                        clearLoginState();
                                        // The view is checked again because it may be gone by now.
                                        // It receives the VipStore's current user rather than the
                                        // updateUser value.
                                        Optional.ofNullable(getViewer()).ifPresent(
                                                v -> {
                                                    v.onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());
                                                    RxBusHelper.postLoginEvent();
                                                }
                                        );
                                    }

                                    @Override
                                    public void onFailure(RxCompatException e) {
                                        super.onFailure(e);
                                        AppManager.getInstance().setKeyword(e.toString());
                                    }
                                });
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        // Only logs and closes the dialog, with no error callback to the view.
                        XLog.e("jdoe requestClientUserAuth error:" + e);
                        getViewer().cancelLoadingDialog();
                    }
                });
    }
}
