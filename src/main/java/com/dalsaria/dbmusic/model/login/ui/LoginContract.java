/*
 * Declares the login screen's two sides. Presenter takes the requests and IView receives their
 * outcomes, on top of what LoadViewer provides.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.zaltatro.ultimatetv.data.entity.User;

import java.util.List;

public interface LoginContract {
    interface IView extends LoadViewer {
        void onVerificationCodeSent(String phoneNum);

        void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data);

        void onRequestUserInfo(UserBean bean);

        void onRequestUserInfoError();

        /**
         * LoginPresenter calls this only when a code login fails with UserNoMoreException.
         */
        void onRequestFinish();

        /**
         * The phone and code are passed back so the chosen account can be logged in without asking
         * again.
         */
        void showKugouUsers(List<PhoneHttpResponse.KuGouUserInfo> userInfos, String phone, String code);
    }

    interface Presenter {
        void sendVerificationCode(String phoneNum);

        /**
         * When agree is true, the plain login call is used and vid is ignored; when false, the
         * call that also carries vid is used.
         */
        void loginWithCode(String phoneNum, String code, boolean agree, String vid);

        void loginWithKugouUser(PhoneHttpResponse.KuGouUserInfo userInfo, String phone, String code, boolean agree, String vid);

        void loadProtocolInfo();

        /**
         * Takes a user already produced by a scan and exchanges it for this app's user.
         */
        void loginWithUser(Context context, User user);
    }
}
