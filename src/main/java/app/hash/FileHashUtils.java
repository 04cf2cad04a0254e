package app.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 hashes of files and streams as 32 lower-case hex digits; null when the data cannot be read.
 */
public final class FileHashUtils {

    private FileHashUtils() {
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return getStreamHash(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The same as {@link #getFileMd5(File)}.
     */
    public static String getFileHash(File file) {
        return getFileMd5(file);
    }

    /**
     * Reads the stream to its end; it is not closed.
     */
    public static String getStreamHash(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
