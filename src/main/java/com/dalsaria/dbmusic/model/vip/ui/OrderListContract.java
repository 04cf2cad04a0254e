/*
 * Links the order list view, which receives order pages and page-state callbacks, with actions
 * that reload from page 1 or fetch the next page.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;

import java.util.List;

public interface OrderListContract {

    interface IView extends PageStateViewer {
        void onRequestOrderList(List<VipOrderBean> bean);
    }

    interface OrderListActions {
        void loadNextPage();

        void refresh();
    }
}
