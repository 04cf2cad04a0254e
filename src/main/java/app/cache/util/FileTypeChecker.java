package app.cache.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a picture file from other files by its first bytes (JPEG, PNG, GIF, BMP or WebP), so a
 * renamed or extension-less picture still counts and a misnamed file does not.
 */
public class FileTypeChecker {

    public static final int TYPE_OTHER = 0;

    public static final int TYPE_IMAGE = 2;

    private static final FileTypeChecker INSTANCE = new FileTypeChecker();

    public static FileTypeChecker getInstance() {
        return INSTANCE;
    }

    /**
     * {@link #TYPE_IMAGE} for a picture, {@link #TYPE_OTHER} for anything else, including a
     * missing or unreadable file.
     */
    public int getFileType(File file) {
        if (file == null || !file.isFile()) {
            return TYPE_OTHER;
        }
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        } catch (IOException e) {
            return TYPE_OTHER;
        }
        return isImage(head, read) ? TYPE_IMAGE : TYPE_OTHER;
    }

    private static boolean isImage(byte[] b, int length) {
        if (length >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) {
            return true; // JPEG
        }
        if (length >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return true; // PNG
        }
        if (length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return true; // GIF
        }
        if (length >= 2 && b[0] == 'B' && b[1] == 'M') {
            return true; // BMP
        }
        return length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P'; // WebP
    }
}
