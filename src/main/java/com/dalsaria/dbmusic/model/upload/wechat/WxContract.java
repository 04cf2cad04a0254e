/*
 * Links the WeChat screen, which receives a code, an image URL and page states, to a presenter
 * that starts verification or picture polling.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface WxContract {
    interface IView extends PageStateViewer {
        void onRequestVerificationCode(String code);

        void onRequestVerificationImage(String imgUrl);

    }

    interface Presenter {
        void requestPictures();

        void requestVerification(boolean isRetry);
    }
}
