/*
 * Defines the settings view's callbacks for protocol info success and failure, and the presenter's
 * single load entry point.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

public interface SetContract {
    interface IViewer extends Viewer{
        /**
         * 获取问题中充所有协议或者详细信息
         * @param infoBean 信息实体
         */
        void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean infoBean);

        /**
         * 获取网络错误
         */
        void onRequestProtocolInfoError();

    }

    /**
     * SetPresenter implements this and answers through IViewer.
     */
    interface  IPresenter{
        void loadData();
    }
}
