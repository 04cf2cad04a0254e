package app.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying for the upload paths.
 */
public final class FileUtils {

    /**
     * Told the bytes copied so far and the source length while a copy runs.
     */
    public interface CopyListener {
        void onProgress(long copied, long total);
    }

    private FileUtils() {
    }

    /**
     * Copies the file source to the file target (made with its parent folders when missing,
     * replaced when present). The listener may be null. Returns false when the source is not a
     * readable file or the copy fails; a failed copy leaves no partial target behind.
     */
    public static boolean copyFile(File source, File target, CopyListener listener) {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        long total = source.length();
        long copied = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                if (listener != null) {
                    listener.onProgress(copied, total);
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
