package com.dalsaria.downloader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Integrity: a download whose bytes do not match the entry's md5 is tried again and, after the last try,
 * paused instead of completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChecksumTest {

    @Test
    public void md5MismatchEndsPaused() throws Exception {
        DownloadEntry done = DownloadServiceTest.download("gift-md5", "00000000000000000000000000000000", 1L << 30,
                DownloadStatus.paused);
        assertEquals(DownloadStatus.paused, done.status);
        assertNotEquals(100, done.progress);
    }
}
