package app.audio.so;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One load of a native library for SoDownloader, written from its callers. The system loader is
 * tried first (unless builder() forces a fresh copy); otherwise lib&lt;name&gt;.so is unpacked from
 * the app's APK for the forced or a supported ABI into the app's "so" directory and loaded from
 * there. With a CompletionListener the work runs on its own thread and the result goes to the
 * listener; without one it runs on the caller's thread and a failure is thrown.
 */
public class SoDownloadTask {
    public static final String TAG = "SoDownloadTask";
    public static final String DIR_NAME = "so";

    public boolean force = false;
    public boolean recursive = false;
    public SoDownloader.ErrorListener errorListener;

    public SoDownloadTask builder() {
        force = true;
        return this;
    }

    public SoDownloadTask withErrorListener(SoDownloader.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public SoDownloadTask defaultBuilder() {
        recursive = true;
        return this;
    }

    public void download(final Context context, final String libraryName, final String forceAbi,
                         final SoDownloader.CompletionListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        if (TextUtils.isEmpty(libraryName)) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        if (listener == null) {
            load(context, libraryName, forceAbi);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load(context, libraryName, forceAbi);
                    listener.onSuccess();
                } catch (UnsatisfiedLinkError | RuntimeException e) {
                    listener.onFailure(e);
                }
            }
        }, TAG).start();
    }

    public void load(Context context, String libraryName, String forceAbi) {
        if (!force) {
            try {
                System.loadLibrary(libraryName);
                report("Loaded " + libraryName + " from the system");
                return;
            } catch (UnsatisfiedLinkError e) {
                fail("System load of " + libraryName + " failed: " + e.getMessage());
            }
        }
        File dir = context.getDir(DIR_NAME, Context.MODE_PRIVATE);
        File target = new File(dir, System.mapLibraryName(libraryName));
        File apkFile = new File(context.getApplicationInfo().sourceDir);
        if (force || !target.isFile() || target.lastModified() < apkFile.lastModified()) {
            unpack(context, libraryName, forceAbi, target);
        }
        System.load(target.getAbsolutePath());
        report("Loaded " + target.getAbsolutePath());
    }

    private void unpack(Context context, String libraryName, String forceAbi, File target) {
        String[] abis = forceAbi != null ? new String[]{forceAbi} : Build.SUPPORTED_ABIS;
        String fileName = System.mapLibraryName(libraryName);
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            for (String abi : abis) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                InputStream in = apk.getInputStream(entry);
                File tmp = new File(target.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("Could not move " + tmp.getName() + " into place");
                }
                target.setReadable(true, false);
                target.setExecutable(true, false);
                report("Unpacked " + fileName + " for " + abi);
                return;
            }
        } catch (IOException e) {
            fail("Unpacking " + fileName + " failed: " + e.getMessage());
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                }
            }
        }
        throw new UnsatisfiedLinkError("No " + fileName + " for " + TextUtils.join(",", abis));
    }

    private void report(String message) {
        Log.d(TAG, message);
    }

    private void fail(String message) {
        Log.w(TAG, message);
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }
}
