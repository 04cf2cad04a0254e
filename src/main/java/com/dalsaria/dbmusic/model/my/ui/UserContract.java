package com.dalsaria.dbmusic.model.my.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.util.call.Action;
import app.util.call.ParamAction;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 用户信息、登录二维码、微信绑定与退出登录的契约
 */
public interface UserContract {

    /**
     * 用户页面：登录、切换账号、个人信息、VIP 页面都实现它
     */
    interface IOperateView extends LoadViewer {

        void onRequestUserInfo(UserBean userBean);

        void onRequestUserInfoError();

        void onRequestLogoutSuccess();

        void onRequestBindWxSuccess();

        void onRequestQr(Bitmap bitmap);

        void onRequestQrInfoError();

        /**
         * Called after a user refresh ends, whether it succeeded or not. Views that do not care
         * keep this empty default.
         */
        default void onRequestFinish() {
        }
    }

    /**
     * 用户信息请求、退出登录、微信绑定、用户设置上报
     */
    interface UserOperations {

        void logout();

        /**
         * Any of the callbacks may be null.
         */
        void requestUserInfo(ParamAction<UserBean> onSuccess, Action onRefreshFailed, Action onTokenError);

        Observable<Boolean> bindWx(String openId);

        void setQrBounds(int quality, int auto, int shutdownTime, int saveType);
    }

    /**
     * 带二维码登录与轮询的用户操作
     */
    interface IOperatePresenter extends UserOperations {

        boolean addDisposable(@NonNull Disposable d);

        void refreshUserInfo();

        void startPolling();

        void stopPolling();

        /**
         * true asks for the confirm QR code, false for the bind QR code.
         */
        void setBindMode(boolean isConfirm);

        void observeUserWith(LifecycleOwner provider, Action callback);

        void observeUser(LifecycleOwner provider);
    }

    interface UserPresenter2 extends IOperatePresenter {
    }
}
