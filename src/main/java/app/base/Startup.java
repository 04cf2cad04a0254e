package app.base;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Start-up gate: the app's own initialisation runs only in its main process. The SDK's other
 * processes (named "package:suffix") start their own parts and skip it.
 */
public final class Startup {

    private static volatile Boolean initAllowed;

    private Startup() {
    }

    /**
     * True in the main process, whose name has no ':' suffix. If the name cannot be read the
     * process is taken to be the main one.
     */
    public static boolean isInitAllowed() {
        Boolean allowed = initAllowed;
        if (allowed == null) {
            String name = processName();
            allowed = TextUtils.isEmpty(name) || !name.contains(":");
            initAllowed = allowed;
        }
        return allowed;
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
