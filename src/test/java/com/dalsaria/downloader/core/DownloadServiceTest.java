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
 * Job 16.2: DownloadManager.startDownload hands the entry to DownloadService, which downloads the
 * file from the server into the download folder and marks the entry completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void startedEntryIsDownloadedAndCompleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no downloader singletons left from another test's application.
        DownloadManager.instance = null;
        DownloadStore.instance = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/media/tone_a.wav")) {
            expected = in.readAllBytes();
        }
        BackendServer server = BackendServer.start(0);
        try {
            DownloadEntry entry = new DownloadEntry("gift-1", server.url() + "/media/tone_a.wav", null, null, null, 0);
            DownloadManager manager = DownloadManager.getInstance(app);
            manager.getConfig();
            manager.startDownload(entry);

            DownloadStore store = DownloadStore.getInstance(app);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end
                    && (store.getEntry("gift-1") == null || store.getEntry("gift-1").status != DownloadStatus.completed)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            DownloadEntry done = store.getEntry("gift-1");
            assertEquals(DownloadStatus.completed, done.status);
            assertArrayEquals(expected, Files.readAllBytes(Paths.get(done.filePath)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withLittleFreeMemoryTheEntryIsStillDownloadedIntoTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.instance = null;
        DownloadStore.instance = null;
        // A TV box with 150 MB of memory free, under the downloader's 200 MB reserve.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 150L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/media/tone_a.wav")) {
            expected = in.readAllBytes();
        }
        BackendServer server = BackendServer.start(0);
        try {
            DownloadEntry entry = new DownloadEntry("gift-2", server.url() + "/media/tone_a.wav", null, null, null, 0);
            DownloadManager manager = DownloadManager.getInstance(app);
            manager.getConfig();
            manager.startDownload(entry);

            DownloadStore store = DownloadStore.getInstance(app);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end
                    && (store.getEntry("gift-2") == null || store.getEntry("gift-2").status != DownloadStatus.completed)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            DownloadEntry done = store.getEntry("gift-2");
            assertEquals(DownloadStatus.completed, done.status);
            assertEquals(app.getCacheDir(), Paths.get(done.filePath).toFile().getParentFile());
            assertArrayEquals(expected, Files.readAllBytes(Paths.get(done.filePath)));
        } finally {
            server.stop();
        }
    }
}
