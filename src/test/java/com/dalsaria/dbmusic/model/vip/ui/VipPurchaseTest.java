package com.dalsaria.dbmusic.model.vip.ui;

import app.screens.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.net.api.ServerHosts;
import app.music.router.interceptor.LoginRouteGateTest;

/**
 * The VIP page's presenter loads the music and KTV goods, each with the QR code the
 * phone pays through; opening the code makes an unpaid order, so the user's info still answers "not VIP" until the
 * order is paid (a test's own call). The route to
 * the page passes the VIP interceptor (no channel pay SDK: code 3, the app's own page).
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest extends BackendCase {

    @Test
    public void goodsComeWithPayCodesAndUnpaidUserStaysNonVip() throws Exception {
        LoginRouteGateTest.logIn(server, "13800000041");
        View view = new View();
        new VipPresenterV2(view).loadVipData(1);
        for (int i = 0; i < 200 && view.data == null && view.state == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("success", view.state);
        for (VipHttpResponse r : new VipHttpResponse[]{view.data.getMusicVipData(), view.data.getKtvVipData()}) {
            assertFalse(r.getData().getList().isEmpty());
            String qr = r.getData().getList().get(0).getQrcodeUrl();
            assertTrue(qr, qr.startsWith("/pay/")); // a path: the page puts the base URL before it
        }
        assertTrue(view.isVipArg);

        var info = app.player.songlist.FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().firstOrError()).getData();
        assertFalse(MusicPermissions.isNormalVip(info));
        assertFalse(MusicPermissions.isKtvMember(info));

        // a phone opens the music goods' QR code (the page's base URL, the goods' path, the user's token): an unpaid order
        String qr = ServerHosts.getBaseUrl() + view.data.getMusicVipData().getData().getList().get(0).getQrcodeUrl()
                + "?token=" + AppCore.getInstance().getVipStore().getCurrentUser().getToken();
        try (java.io.InputStream in = new java.net.URL(qr).openStream()) {
            in.readAllBytes();
        }
        assertEquals(1, server.orderNumbers().size());
        assertFalse(MusicPermissions.isNormalVip(app.player.songlist.FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().firstOrError()).getData()));
        server.markOrderPaid(server.orderNumbers().get(0)); // paid only by the test's own call
        assertTrue(MusicPermissions.isNormalVip(app.player.songlist.FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().firstOrError()).getData()));
    }

    @Test
    public void vipRoutePassesChannelPayToTheAppsVipPage() {
        LoginRouteGateTest.logIn(server, "13800000042");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(VipActivityV2.class.getName(), LoginRouteGateTest.route(host, "music://vip?type=1&from=test"));
    }

    /** The VIP page as its presenter sees it. */
    static class View implements VipContractV2.IView {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        volatile VipDataVm data;
        volatile boolean isVipArg;
        volatile String state;

        View() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override public Lifecycle getLifecycle() { return lifecycle; }
        @Override public void onRequestData(VipDataVm vm, boolean isVip) { data = vm; isVipArg = isVip; }
        @Override public void onRequestUpgradePackage(VipDataVm upgradeVm) { }
        @Override public void onRequestUpgradePackage(VipHttpResponse response) { }
        @Override public void onRequestMusicEmpty() { state = "music empty"; }
        @Override public void onRequestKtvEmpty() { state = "ktv empty"; }
        @Override public void showLoadingDialog() { }
        @Override public void cancelLoadingDialog() { }
        @Override public void onRequestLoading() { }
        @Override public void onRequestPageSuccess() { state = "success"; }
        @Override public void onRequestPageEmpty() { state = "empty"; }
        @Override public void onRequestPageError(int code) { state = "error " + code; }
        @Override public void onRequestPageNetError() { state = "net error"; }
        @Override public void onRequestFinish() { }
    }
}
