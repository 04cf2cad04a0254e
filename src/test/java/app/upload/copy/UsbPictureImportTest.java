// Row 15.4
package app.upload.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.cache.util.FileTypeChecker;

/**
 * Job 15.4, picture import from a USB drive: the chosen pictures and folders are copied into the
 * screensaver's picture folder (each picture renamed img_<time>, folders keeping their name and
 * only their pictures), a folder already there is copied beside it, and the copy reports its end.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbPictureImportTest {

    @Test
    public void picturesAndFoldersAreCopiedIntoThePictureFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextAttach.attach(app);
        byte[] png;
        try (InputStream in = getClass().getResourceAsStream("/media/cover.png")) {
            png = in.readAllBytes();
        }
        File usb = new File(app.getCacheDir(), "usb");
        File trip = new File(usb, "trip");
        trip.mkdirs();
        Files.write(new File(usb, "beach.png").toPath(), png);
        Files.write(new File(trip, "hill.png").toPath(), png);
        Files.write(new File(trip, "notes.txt").toPath(), "not a picture".getBytes());
        File pictures = new File(app.getFilesDir(), "screensaver");
        pictures.mkdirs();

        copy(Arrays.asList(new File(usb, "beach.png").getPath(), trip.getPath()), pictures);
        File[] copied = pictures.listFiles((d, n) -> n.startsWith("img_") && n.endsWith(".png"));
        assertEquals(1, copied.length);
        // The copy may since have been replaced by its compressed form; it stays a picture.
        assertEquals(FileTypeChecker.TYPE_IMAGE, FileTypeChecker.getInstance().getFileType(copied[0]));
        java.util.List<String> inTrip = names(new File(pictures, "trip"));
        assertEquals(1, inTrip.size());
        assertTrue(inTrip.get(0), inTrip.get(0).matches("img_\\d+\\.png"));

        copy(Arrays.asList(trip.getPath()), pictures);
        assertTrue(new File(pictures, "trip-副本").isDirectory());
        assertEquals(1, names(new File(pictures, "trip-副本")).size());
    }

    private static void copy(java.util.List<String> chosen, File into) throws Exception {
        CompletableFuture<Long> finished = new CompletableFuture<>();
        FileCopyTask task = new FileCopyTask();
        task.setCopyListener(new CopyListener() {
            @Override public void onStartCopy() { }
            @Override public void onPauseCopy() { }
            @Override public void onResumeCopy() { }
            @Override public void onCancelCopy(String to, long size, LinkedHashMap<String, String> r) { finished.cancel(false); }
            @Override public void onFinishCopy(long size, LinkedHashMap<String, String> r) { finished.complete(size); }
            @Override public void postUpdateCopy(String to, long total, long done, int percent) { }
            @Override public void onSuccess(String reason) { }
            @Override public void onMemoryNotEnough() { finished.completeExceptionally(new AssertionError("no room")); }
        });
        task.startCopy(chosen, into.getPath());
        assertTrue(finished.get(10, TimeUnit.SECONDS) > 0);
    }

    private static java.util.List<String> names(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
