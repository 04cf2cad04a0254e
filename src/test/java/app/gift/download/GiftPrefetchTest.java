// Row 8.11
package app.gift.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.dalsaria.dbmusic.model.server.InitService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.screens.BackendCase;
import app.start.Started;

/**
 * Job 8.11: gift effects are fetched ahead: once a first screen starts, InitService reads the
 * setting info, downloads each offered gift's video, low video and sound, and records their paths
 * with the gift's md5 in gift_video_info.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPrefetchTest extends BackendCase {

    @Test
    public void offeredGiftIsDownloadedAndRecorded() throws Exception {
        server.offerGift();
        Application app = RuntimeEnvironment.getApplication();
        Started.await();
        // What the OS does when the downloader binds its download service: hands over the service's binder.
        FileDownloader.setup(app);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(bind));

        Intent init;
        do {
            init = shadowOf(app).getNextStartedService();
        } while (init != null && !InitService.class.getName().equals(init.getComponent().getClassName()));
        assertNotNull("the start did not start InitService", init);
        Robolectric.buildService(InitService.class, init).create().startCommand(0, 1);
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
    }

    private static String md5(String path) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path)));
        return String.format("%032x", new BigInteger(1, d));
    }
}
