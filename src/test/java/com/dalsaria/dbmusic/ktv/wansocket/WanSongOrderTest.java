package com.dalsaria.dbmusic.ktv.wansocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalsaria.dbmusic.ktv.ui.qr.WanQRActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.WanQrFragment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ktv.AppContainer;
import app.ktv.KtvOrderRepository;
import app.screens.BackendCase;
import app.screens.Screens;

/**
 * Phone song ordering over the internet: a signed-in user's route music://ktv-wan-qr opens
 * the order QR screen, whose service joins the push server and draws the code the backend gives for
 * the device's ws id; a song a phone adds through the push server joins the KTV order list.
 */
@RunWith(RobolectricTestRunner.class)
public class WanSongOrderTest extends BackendCase {

    @Test
    public void phoneOrderOverPushReachesTheOrderList() throws Exception {
        login("13800000089");
        Intent opened = Screens.route("music://ktv-wan-qr");
        assertEquals(WanQRActivity.class.getName(), opened.getComponent().getClassName());

        KtvOrderRepository orders = AppContainer.getInstance().getModelManager();
        while (orders.nextSong() != null) { } // an empty list, whatever earlier tests ordered
        ActivityController<WanQRActivity> screen = Robolectric.buildActivity(WanQRActivity.class, opened).setup();
        WanQrFragment qr = (WanQrFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ktv-qr");
        // The code's scan line repeats for ever: the main looper runs task by task, never to idle.
        long end = System.currentTimeMillis() + 10_000;
        while (qr.mBinding.activityLoginQrIv.getDrawable() == null && System.currentTimeMillis() < end) {
            app.screens.Screens.idle(20);
            Thread.sleep(5);
        }
        assertNotNull("order QR code", qr.mBinding.activityLoginQrIv.getDrawable());
        screen.pause().stop().destroy();
        assertTrue(server.requestLog().toString(), server.requestLog().toString().contains("/v4/ws/getWanH5WebSocketUrl"));
        await("device joined", () -> push.joinedClients() == 1);

        push.sendEvent("ktv_order", "{\"data\":{\"req\":\"add\",\"ws_id\":\"phone1\",\"ktv\":{\"accompaniment\":"
                + "{\"accompany_id\":\"1003\",\"song_name\":\"Slow River\"}}}}");
        await("ordered song", () -> !orders.getAllKtvSongByDb().isEmpty());
        KtvSongBean song = orders.getAllKtvSongByDb().get(0);
        assertEquals("Slow River", song.accompaniment.songName);
        await("answer to the phone", () -> push.received().stream().anyMatch(m -> m.contains("Slow River")));
    }
}
