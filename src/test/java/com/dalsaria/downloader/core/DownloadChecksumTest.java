package com.dalsaria.downloader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.downloader.observer.DownloadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;


import standin.backend.BackendServer;

/**
 * Job 16.2 (integrity): a download whose bytes do not match the entry's md5 is tried again and, after the last try,
 * paused instead of completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChecksumTest {

    @Test
    public void md5MismatchEndsPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no downloader singletons left from another test's application.
        DownloadManager.instance = null;
        DownloadStore.instance = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        BackendServer server = BackendServer.start(0);
        try {
            DownloadEntry entry = new DownloadEntry("gift-md5", server.url() + "/media/tone_a.wav", null, null,
                    "00000000000000000000000000000000", 0);
            DownloadManager manager = DownloadManager.getInstance(app);
            manager.getConfig();
            manager.startDownload(entry);

            DownloadStore store = DownloadStore.getInstance(app);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end
                    && (store.getEntry("gift-md5") == null || store.getEntry("gift-md5").status != DownloadStatus.paused)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            DownloadEntry done = store.getEntry("gift-md5");
            assertEquals(DownloadStatus.paused, done.status);
            assertNotEquals(100, done.progress);
        } finally {
            server.stop();
        }
    }
}
