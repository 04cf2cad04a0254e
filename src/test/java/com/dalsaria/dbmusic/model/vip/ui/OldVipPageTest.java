package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.channel.ChannelManager;
import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;

/**
 * Job 12.2: the old VIP page's route opens VipActivity for a signed-in user; its presenter loads the music goods and
 * draws the first good's pay QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVipPageTest extends BackendCase {

    @Test
    public void routeOpensOldPageAndGoodGetsPayCode() throws Exception {
        ChannelManager.cachedChannel = null; // the manifest's channel, not a third-party one an earlier test left cached
        login("13800000122");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(VipActivity.class.getName(), LoginRouteGateTest.route(host, "music://vip-old?type=1&from=test"));

        Calls calls = new Calls();
        VipPresenter presenter = new VipPresenter(view(VipContract.IView.class, calls));
        presenter.requestMusicVip();
        await("goods", () -> calls.has("onRequestPageSuccess") || calls.has("onRequestPageEmpty") || calls.has("onRequestPageError"));
        assertEquals("music_page", calls.arg("onRequestGoodList", 0));
        List<VipGoodBean> goods = calls.arg("onRequestGoodListData", 0);
        assertFalse(goods.isEmpty());

        presenter.requestPayUrl(0, goods.get(0));
        await("pay code", () -> calls.has("onRequestCreatePayUrl"));
        Bitmap qr = calls.arg("onRequestCreatePayUrl", 1);
        assertNotNull(qr);
    }
}
