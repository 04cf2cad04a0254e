/*
 * Pairs a view that receives the commodity HTTP response with actions whose loadCommodities call
 * starts that request.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public interface CommodityContract {

    interface IView extends Viewer {
        void onCommodityLoaded(BaseHttpResponse response);
    }

    interface CommodityActions {
        void loadCommodities();
    }
}
