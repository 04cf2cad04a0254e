package com.dalsaria.downloader.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.backend.BackendServer;

/**
 * DownloadManager.startDownload hands the entry to DownloadService, which downloads the
 * file from the server into the download folder and marks the entry completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void startedEntryIsDownloadedAndCompleted() throws Exception {
        DownloadEntry done = download("gift-1", null, 1L << 30, DownloadStatus.completed);
        assertEquals(DownloadStatus.completed, done.status);
        assertArrayEquals(toneA(), Files.readAllBytes(Paths.get(done.filePath)));
    }

    @Test
    public void withLittleFreeMemoryTheEntryIsStillDownloadedIntoTheCache() throws Exception {
        // A TV box with 150 MB of memory free, under the downloader's 200 MB reserve.
        DownloadEntry done = download("gift-2", null, 150L << 20, DownloadStatus.completed);
        assertEquals(DownloadStatus.completed, done.status);
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), Paths.get(done.filePath).toFile().getParentFile());
        assertArrayEquals(toneA(), Files.readAllBytes(Paths.get(done.filePath)));
    }

    private byte[] toneA() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/media/tone_a.wav")) {
            return in.readAllBytes();
        }
    }

    /**
     * Starts the server's tone_a.wav as entry id (with its md5, if any) on a box with availMem bytes of memory free,
     * and gives the entry once it reaches the awaited status, or after 10 s.
     */
    static DownloadEntry download(String id, String md5, long availMem, DownloadStatus awaited) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no downloader singletons left from another test's application.
        DownloadManager.instance = null;
        DownloadStore.instance = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availMem;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        BackendServer server = BackendServer.start(0);
        try {
            DownloadEntry entry = new DownloadEntry(id, server.url() + "/media/tone_a.wav", null, null, md5, 0);
            DownloadManager manager = DownloadManager.getInstance(app);
            manager.getConfig();
            manager.startDownload(entry);

            DownloadStore store = DownloadStore.getInstance(app);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end
                    && (store.getEntry(id) == null || store.getEntry(id).status != awaited)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return store.getEntry(id);
        } finally {
            server.stop();
        }
    }
}
