package base.app.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file text reading.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * The file's text as UTF-8; "" when the file does not exist.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
