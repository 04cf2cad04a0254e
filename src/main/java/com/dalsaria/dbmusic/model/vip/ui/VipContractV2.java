/*
 * Defines a second VIP contract: the view receives a VipDataVm with a VIP flag, an upgrade package
 * either as a view model or as a raw response, and separate empty-page callbacks for music and
 * KTV. The presenter loads data by an int type and loads the upgrade package.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;

public interface VipContractV2 {
    interface IView extends LoadViewer, PageStateViewer {
        void onRequestData(VipDataVm vipDataVm, boolean isVip);

        void onRequestUpgradePackage(VipDataVm upgradeVm);

        /**
         * This overload sits beside the VipDataVm version, so implementers must provide both.
         */
        void onRequestUpgradePackage(VipHttpResponse response);

        void onRequestMusicEmpty();

        void onRequestKtvEmpty();
    }

    interface VipPresenterV2Contract {
        void loadVipData(int type);

        void loadUpgradePackage();
    }
}
