package app.gift.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.WanQRActivity;
import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.common.player.kugouplayer.ShadowMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.screens.GatewayCase;
import app.screens.Screens;
import app.start.Started;

/**
 * Gift effects are fetched ahead: once a first screen starts, InitService reads the
 * setting info, downloads each offered gift's video, low video and sound, and records their paths
 * with the gift's md5 in gift_video_info. A gift a phone sends over the push server while the KTV player sings plays
 * from its video file (the order service never handed a gift request on to the player).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaInfo.class, instrumentedPackages = "com.zaltatro.common.player.kugouplayer")
public class GiftPrefetchTest extends GatewayCase {

    @Test
    public void offeredGiftIsDownloadedAndRecorded() throws Exception {
        server.offerGift();
        Application app = RuntimeEnvironment.getApplication();
        Started.await();
        FileDownloader.setup(app);

        Robolectric.buildActivity(Activity.class).setup();

        GiftVideoInfo gift = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the downloader hands results over with delayed messages
            gift = AppCore.getInstance().getHistoryStore().getById(7);
            if (gift != null && gift.path != null && gift.low_path != null && gift.sound_path != null) break;
        }
        assertNotNull("gift recorded", gift == null || gift.sound_path == null ? null : gift);
        assertEquals(server.giftMd5(), gift.md5);
        assertEquals(server.giftMd5(), md5(gift.path));
        assertEquals(server.url() + "/media/gift_low.mp4", gift.low_url);

        // A signed-in user who has seen the first-time guide (it pauses the song for 5 s, and a gift sent while the song
        // is paused is skipped) sings 1001; a phone sends gift 7 through the push server to the order service (the order
        // QR screen starts it): the player shows the gift's video from its fetched file.
        AppCore.getInstance().getStorage().setKtvGuideState(true);
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        login("13800000811");
        AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(
                AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().blockingFirst().getData());
        ActivityController<KtvPlayActivity> player = Robolectric.buildActivity(KtvPlayActivity.class, Screens.route("music://ktvplay?id=1001")).setup();
        int joined = push.joinedClients();
        ActivityController<WanQRActivity> orders = Robolectric.buildActivity(WanQRActivity.class, Screens.route("music://ktv-wan-qr")).setup();
        try {
            awaitKtvSings(player.get());
            await("the order service joins", () -> push.joinedClients() > joined);
            push.sendEvent("ktv_order", "{\"data\":{\"req\":\"gift\",\"ws_id\":\"phone1\",\"gift_id\":\"7\"}}");
            VideoView[] video = new VideoView[1];
            await("the gift plays", () -> player.get().findViewById(R.id.anim_view_gift) instanceof ViewGroup
                    && (video[0] = (VideoView) ((ViewGroup) player.get().findViewById(R.id.anim_view_gift)).getChildAt(0)) != null);
            assertEquals(gift.path, shadowOf(video[0]).getVideoPath());
        } finally {
            orders.pause().stop().destroy();
            player.pause().stop().destroy();
            MusicPermissions.resetPlayState();
        }
    }

    private static String md5(String path) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path)));
        return String.format("%032x", new BigInteger(1, d));
    }
}
