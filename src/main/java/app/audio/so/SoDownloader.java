/*
 * Defines the callback interfaces used around library downloads and static entry points that each
 * build a new SoDownloadTask per call. Every download overload ends in the four-argument form,
 * passing null for an omitted forceAbi or listener. The builder-style methods likewise start from
 * a fresh task and return what the task's own method returns.
 */
package app.audio.so;

import android.content.Context;

import java.io.File;

public class SoDownloader {
    public interface CompletionListener {
        void onSuccess();
        void onFailure(Throwable error);
    }

    public interface ErrorListener {
        void onError(String errorMessage);
    }

    public interface UnpackCallback {
        /**
         * Receives the ABI list, target directory, archive file and the task that produced them.
         */
        void onComplete(Context context, String[] abis, String directory, File archive, SoDownloadTask self);
    }

    public interface PathResolver {
        void onFailed(String reason);
        String resolvePath(String abi);
        String[] listLibraries();
        String getBackupPath(String abi);
        void onLoaded(String abi);
    }

    /**
     * Uses the enum's getName, for example "fdk-aac" for LIB_FDK_AAC.
     */
    public static void download(Context context, SoLibrary library) {
        download(context, library.getName(), null, null);
    }

    public static void download(Context context, String libraryName) {
        download(context, libraryName, null, null);
    }

    public static void download(Context context, String libraryName, String forceAbi) {
        download(context, libraryName, forceAbi, null);
    }

    public static void download(Context context, String libraryName, CompletionListener listener) {
        download(context, libraryName, null, listener);
    }

    public static void download(Context context, String libraryName, String forceAbi, CompletionListener listener) {
        new SoDownloadTask().download(context, libraryName, forceAbi, listener);
    }

    public static SoDownloadTask builder() {
        return new SoDownloadTask().builder();
    }

    public static SoDownloadTask withErrorListener(ErrorListener errorListener) {
        return new SoDownloadTask().withErrorListener(errorListener);
    }

    public static SoDownloadTask defaultBuilder() {
        return new SoDownloadTask().defaultBuilder();
    }
}
