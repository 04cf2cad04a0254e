/*
 * Defines the MVP contract between the VIP purchase page and its presenter. IView receives goods
 * lists, order data, pay QR bitmaps and background URLs, and it also has the page-state and
 * loading callbacks of the two interfaces it extends. VipPresenterContract holds the requests the
 * page makes. In VipActivity, requestMusicVip is followed by the goods list and page-state
 * callbacks, requestPayUrl by onRequestCreatePayUrl, and createOrder by onRequestOrderInfo.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.graphics.Bitmap;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface VipContract {

    interface IView extends LoadViewer, PageStateViewer {

        void onRequestOrderInfo(VipGoodBean vipGoodBean, OrderResponse.DataBean dataBean);

        void onRequestGoodList(String type, VipHttpResponse vipMusicHttpResponse);

        void onRequestGoodListData(List<VipGoodBean> data);

        void onRequestBg(String url);

        /**
         * VipActivity compares position with its current selection and discards bitmaps for a
         * different item, so implementations should pass back the position they were asked for.
         */
        void onRequestCreatePayUrl(int position, Bitmap bitmap);

        void onRequestVipBg(String vipBgImage);
    }

    interface VipPresenterContract {

        void requestMusicVip();

        void requestKtvVip();

        void requestPayUrl(int position, VipGoodBean vipGoodBean);

        void createOrder(VipGoodBean currentVipGoodBean);

        boolean addDisposable(@NonNull Disposable d);

        void showMusicPage(VipHttpResponse vipMusicHttpResponse);

        void showKtvPage(VipHttpResponse vipMusicHttpResponse);

        void showUpgradePage(VipHttpResponse result);
    }
}
