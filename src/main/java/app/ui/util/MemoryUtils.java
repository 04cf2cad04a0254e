/*
 * Reads device memory figures: available RAM from ActivityManager, as bytes or as a formatted size
 * string, and total RAM parsed from the first line of /proc/meminfo.
 */
package app.ui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryUtils {
    public MemoryUtils() {
    }

    /**
     * Returns free system memory in bytes, or 0 if the lookup throws any RuntimeException, for
     * example for a null context.
     */
    public static long getAvailableMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem;
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * Unlike getAvailableMemory this has no catch, so a failing lookup propagates. The byte count
     * is formatted with Formatter.formatFileSize for the context's locale.
     */
    public static String getAvailableMemoryText(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    public static void printMemoryStats(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryClass();
        Runtime.getRuntime().totalMemory();
        Runtime.getRuntime().freeMemory();
    }

    public static String getTotalMemoryText(Context context) {
        long mTotal = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
            String memInfo = localBufferedReader.readLine();
            // A first line such as "MemTotal:  3882236 kB" splits into "MemTotal:", "3882236" and
            // "kB". The number at index 1 times 1024 gives 3975409664 bytes.
            String[] arrayOfString = memInfo.split("\\s+");

            // Logs each token, using the whole line as the log tag.
            for (String num : arrayOfString) {
                Log.i(memInfo, num + "\t");
            }

            // The first line holds the total memory in kB.
            mTotal = Integer.valueOf(arrayOfString[1]) * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
        }

        // If reading fails, mTotal stays 0 and a zero size is formatted.
        return Formatter.formatFileSize(context, mTotal);
    }
}
