package com.dalsaria.dbmusic.model.upload.wechat;

import app.screens.BackendCase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.liulishuo.filedownloader.FileDownloader;
import java.util.concurrent.TimeUnit;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import app.core.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * The WeChat transfer screen shows this device's own transfer code from /v3/wechatMsg/getDeviceGetWechatMsgInfo;
 * a picture a phone sends to that code is listed (/v3/wechatMsg/getDeviceWechatImg), downloaded into the WeChat
 * folder and reported taken (/v3/wechatMsg/alterDownSuc), so the list no longer holds it; the hub lists it by the
 * downloaded file (its preview loads that file).
 */
@RunWith(RobolectricTestRunner.class)
public class WechatTransferTest extends BackendCase {
    /** With its title and steps beside the code, each apart from the others. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void showsTransferCode() throws Exception {
        Started.await();
        WxActivity screen = Robolectric.buildActivity(WxActivity.class).setup().get();
        await("the code", () -> screen.inflate.tvAreaNetUrl.getText().length() > 0);
        assertEquals("wx" + app.core.DeviceInfo2.getInstance().getDeviceId(), screen.inflate.tvAreaNetUrl.getText().toString());
        app.screens.Screens.assertLaidOut(screen.inflate.localAreaNetTitle, screen.inflate.tv1, screen.inflate.tv2, screen.inflate.tv4,
                screen.inflate.tv5, screen.inflate.textView, screen.inflate.bottomTv, screen.inflate.tvAreaNetUrl, screen.inflate.qrFrame);
    }

    @Test
    public void sentPictureIsDownloadedAndTaken() throws Exception {
        Started.await();
        String code = "wx" + app.core.DeviceInfo2.getInstance().getDeviceId();
        String id = server.sendWechatPicture(code, "cover.png");
        File picture = new File(AppCore.getInstance().getDatabase().getDir(FileStructure.WX_FILE), "media/cover.png");
        picture.delete();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileDownloader.setup(app);
        ActivityController<UpLoadActivity> page = Robolectric.buildActivity(UpLoadActivity.class).setup();
        try {
            for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end
                    && server.requestLog().stream().noneMatch(l -> l.contains("/v3/wechatMsg/alterDownSuc") && l.contains(id)); Thread.sleep(20)) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the downloader hands results over with delayed messages
            }
            assertTrue("picture " + id + " reported taken", server.requestLog().stream().anyMatch(l -> l.contains("/v3/wechatMsg/alterDownSuc") && l.contains(id)));
            assertArrayEquals(new java.net.URL(server.url() + "/media/cover.png").openStream().readAllBytes(), Files.readAllBytes(picture.toPath()));
            assertTrue(server.requestLog().stream().anyMatch(l -> l.contains("/v3/wechatMsg/getDeviceWechatImg")));
            // the hub lists the picture by its downloaded file, which its preview loads
            await("the picture in the hub", () -> page.get().adapter.indexOfPath(picture.getAbsolutePath()) != -1);
        } finally {
            page.pause().stop().destroy();
            picture.delete();
        }
    }
}
