/*
 * Copies a list of files and folders into a destination folder on a background thread, giving each
 * copied file a new timestamped name and passing top-level copies to an image compressor.
 * startCopy stores the inputs, resets the counters and starts CopyThread, which checks free space
 * and then walks the list through copyFile and copyDirectory. Those methods feed byte counts to
 * onBytesCopied, which decides when to report progress to the CopyListener. The caller and the
 * copy thread share the running and paused flags and the lock: pause makes the thread wait before
 * its next item, and resume or cancel notify it. Failures are collected in failedPaths rather than
 * thrown.
 */
package app.upload.copy;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.common.FileUtils;
import app.compress.CompressFilter;
import app.compress.CompressListener;
import app.compress.ImageCompressor;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.ui.anim.RxBus;

public class FileCopyTask implements CopyTask {
    public CopyThread copyThread = null;
    public List<String> selectedPaths = null;
    /**
     * Nothing in this class clears copiedPaths or failedPaths, and resetState leaves them alone,
     * so they keep entries from every run started on this instance.
     */
    public List<String> copiedPaths = new ArrayList<>();
    /**
     * Maps the absolute path of an item whose compression failed to the path that was handed to
     * the compressor; it is cleared at the start of each run and passed to the listener when the
     * run ends.
     */
    public LinkedHashMap<String, String> renamedPaths = new LinkedHashMap<>();
    public List<String> failedPaths = new ArrayList<>();
    public String destination = null;
    public CopyListener listener;
    public long totalSize = 0;
    public long copiedSize = 0;
    public int progress = 0;
    public int lastProgress = 0;
    public long lastNotifiedSize = 0;
    /**
     * Both flags are written from the caller's thread and read by the copy thread, so they are
     * volatile; running turns false when a run ends or is cancelled, and paused holds the copy
     * thread in lock.wait().
     */
    public volatile boolean running = true;
    public volatile boolean paused = false;
    /**
     * Set when the free-space check fails; while it is set, pause() does not call the listener.
     */
    public boolean memoryLow;
    public final Object lock = new Object();

    @Override
    public void cancel() {
        // Clearing paused as well as running lets a thread waiting in a pause loop leave that
        // loop, and the notify wakes it so it reads the new flags.
        running = false;
        paused = false;
        synchronized (lock) {
            lock.notify();
        }
        if (memoryLow) {
        }
    }

    @Override
    public boolean isPause() {
        // Each status query also notifies the lock; a copy thread that wakes while paused is still
        // true goes straight back to wait().
        synchronized (lock) {
            lock.notify();
        }
        return paused;
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            lock.notify();
        }
        return running;
    }

    @Override
    public void pause() {
        // The flag is only checked between items and between folder entries, so a file that is
        // already streaming finishes before the thread waits.
        paused = true;
        synchronized (lock) {
            lock.notify();
        }
        if (!memoryLow && listener != null) {
            listener.onPauseCopy();
        }
    }

    @Override
    public void resume() {
        paused = false;
        synchronized (lock) {
            lock.notify();
        }
        if (listener != null) {
            listener.onResumeCopy();
        }
    }

    /**
     * startCopy calls this before the thread starts, so a new run never sees the previous run's
     * counters; running is set true here so that isFinished() reports false until the run ends.
     */
    private void resetState() {
        totalSize = 0;
        copiedSize = 0;
        running = true;
        paused = false;
        progress = 0;
        lastProgress = 0;
        lastNotifiedSize = 0;
        memoryLow = false;
    }

    @Override
    public boolean isFinished() {
        synchronized (lock) {
            lock.notify();
        }
        // Example: while a run is in progress, running is true, so the result is false; after
        // cancel() both flags are false, so the result is true at once, even if the thread is
        // still completing its current file.
        return !running && !paused;
    }

    @Override
    public void setCopyListener(CopyListener listener) {
        this.listener = listener;
    }

    public class CopyThread extends Thread {
        @Override
        public void run() {

            if (listener != null) {
                // Reports progress 1 with the counting message before getTotalSize runs, so the
                // listener has a status while sizes are summed.
                listener.postUpdateCopy(ResourceUtils.getStringSafe(R.string.it_s_being_counted), totalSize, copiedSize, 1);
            }
            totalSize = StorageUtils.getTotalSize(selectedPaths);
            long[] storageStats = new long[2];
            StorageUtils.getStorageStats(destination, storageStats);
            //磁盘可用空间小于复制的内容。则退出
            if (totalSize > storageStats[1]) {
                if (listener != null)
                    listener.onMemoryNotEnough();
                memoryLow = true;
                running = false;
                return;
            }

            // Only renamedPaths is reset per run; the other result lists carry over.
            renamedPaths.clear();
            for (int i = 0; i < selectedPaths.size(); i++) {

                // The running check comes before the pause wait, so an item whose wait is ended by
                // cancel() is still copied before the loop stops.
                if (!running) break;

                synchronized (lock) {
                    while (paused) {
                        System.out.println("--->等待复制中");
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                File f = new File(selectedPaths.get(i));

                // A path that no longer exists, or is neither a file nor a folder, is skipped and
                // is not added to failedPaths.
                if (f.exists() && f.isFile()) {
                    copyFile(selectedPaths.get(i), destination, new ParamAction<String>() {
                        @Override
                        public void call(String path) {
                            compressImage(path);
                        }
                    });
                } else if (f.exists() && f.isDirectory()) {
                    copyDirectory(selectedPaths.get(i), destination, new ParamAction<String>() {
                        @Override
                        public void call(String path) {
                            compressImage(path);
                        }
                    });
                }
            }
            // A cancelled run reports onCancelCopy with the bytes copied so far, and a completed
            // run reports onSuccess and then onFinishCopy; both receive renamedPaths.
            if (listener != null) {
                if (!running)
                    listener.onCancelCopy(destination, copiedSize, renamedPaths);
                else {
                    listener.onSuccess(destination);
                    listener.onFinishCopy(copiedSize, renamedPaths);
                }
            }

            if (running) memoryLow = true;
            running = false;

        }

    }

    public void startCopy(String file, String newParent) {
        // Wraps the single path in a one-element list and delegates to the list version.
        ArrayList<String> path = new ArrayList<String>(1) {{
            add(file);
        }};
        startCopy(path, newParent);
    }

    @Override
    public void startCopy(List<String> selectedPaths, String destinationPaths) {
        // A request made while an earlier copy thread is still alive is ignored, and no listener
        // callback is made for it.
        if (copyThread == null || !copyThread.isAlive()) {
            this.selectedPaths = selectedPaths;
            this.destination = destinationPaths;
            copyThread = new CopyThread();
            // The fields are reset after the thread object is built but before start(), and run()
            // reads them only after start().
            resetState();
            copyThread.start();
            if (listener != null)
                listener.onStartCopy();
        }
    }

    /**
     * Recreates sourcePath under newPath and copies its entries recursively. Only the top-level
     * call receives an action; nested entries are copied with null, so they are not compressed.
     * Any exception is caught here and adds the folder to failedPaths, while entries already
     * copied stay in place.
     */
    public void copyDirectory(String sourcePath, String newPath, ParamAction<String> action) {
        try {
            File source = new File(sourcePath);

            File destination = new File(newPath + File.separator + source.getName());
            // If a folder with that name already exists, getCopyDirName supplies another name
            // rather than merging into the existing folder.
            if (destination.exists()) {
                destination = new File(StorageUtils.getCopyDirName(destination.getAbsolutePath()));
            }
            StorageUtils.grantFullPermission(destination);
            if (!StorageUtils.ensureDirectory(destination)) {
                failedPaths.add(sourcePath);
                return;
            }

            copiedPaths.add(destination.getAbsolutePath());
            if (action != null) {
                action.call(destination.getAbsolutePath());
            }
            // Children go under the canonical path of the folder that was actually created, which
            // can differ from the source name after a rename.
            newPath = destination.getCanonicalPath();
            File[] files = StorageUtils.listFilesOfType(source);
            // With a null listing, the empty folder created above is kept.
            if (files == null) return;
            for (File file : files) {
                if (!running) return;
                synchronized (lock) {
                    while (paused) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (file.isFile()) {
                    // Child paths are rebuilt from sourcePath and the entry's name, so the
                    // recursion walks the source tree while newPath follows the copy.
                    copyFile(sourcePath + File.separator + file.getName(), newPath, null);
                } else if (file.isDirectory()) {
                    copyDirectory(sourcePath + File.separator + file.getName(), newPath, null);
                }
            }

        } catch (Exception e) {
            System.out.println(ResourceUtils.getStringSafe(R.string.there_was_an_error_copying_the_contents_of_the_entire_folder));
            failedPaths.add(sourcePath);
            e.printStackTrace();
        }
    }

    /**
     * Streams one file into newPath under a generated name and deletes the partial target if an
     * IOException occurs; the action runs only after the whole stream has been written.
     */
    public void copyFile(String sourcePath, String newPath, ParamAction<String> action) {
        byte[] buffer;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        File source = new File(sourcePath);
        File destination = null;

        try {

            String sourceName = source.getName();

            String targetPath;
            // A source name without a '.' gets no extension.
            // Example: "photo.JPG" becomes "img_123.JPG" when the clock reads 123.
            String ext = sourceName.lastIndexOf(".") >= 0 ? sourceName.substring(sourceName.lastIndexOf(".")) : "";
            if (newPath.endsWith(File.separator)) {
                targetPath = newPath + "img_" + System.currentTimeMillis() + ext;
            } else {
                targetPath = newPath + File.separator + "img_" + System.currentTimeMillis() + ext;
            }

            destination = new File(targetPath);
            // Two files copied in the same millisecond with the same extension would collide here,
            // so getCopyFileName supplies another name.
            if (destination.exists()) {
                destination = new File(StorageUtils.getCopyFileName(targetPath));
            }

            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(destination);

            // The buffer is the file size capped at 4 MiB: a 100-byte file gets 100 bytes, a 10 MB
            // file gets 4,194,304 bytes, and an empty file gets 0.
            buffer = new byte[(int) (source.length() > 1024 * 4096 ? 1024 * 4096 : source.length())];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {

                outputStream.write(buffer, 0, n);
                if (n != 0) {
                    // Each chunk is passed to onBytesCopied, which updates the shared progress
                    // counters.
                    onBytesCopied(source, n);
                } else {
                    // 空文件的缓冲区长度为 0，read 会一直返回 0
                    break;
                }
            }
            if (action != null) {
                action.call(destination.toString());
            }
        } catch (IOException e) {
            System.out.println("出错啦~~~" + e);
            failedPaths.add(sourcePath);
            if (destination != null && destination.exists()) {
                destination.delete();
            }
        } finally {
            copiedPaths.add(newPath);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Runs the image compressor on a copied path at quality 100 and, when the compressor produces
     * a different file, overwrites the copy with it; the filter rejects empty paths and GIFs.
     */
    private void compressImage(String path) {
        File source;
        try {
            File file = new File(path);
            if (!file.exists()) {
                XLog.e("luban file not exist: " + path);
                return;
            } else {
                source = file;
            }
        } catch (Exception e) {
            XLog.e("luban e " + e);
            return;
        }
        ImageCompressor.with(AppContextHolder.getInstance().getApplicationContext())
                .load(path)
                .setQuality(100)
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String source) {
                        // gif 图片不压缩
                        return !TextUtils.isEmpty(source) && !source.toLowerCase().endsWith(".gif");
                    }
                }).setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File compressedFile) {
                        // The delete and copy run on the getChannelCache scheduler, and the event
                        // is posted from the getPlaylistCache scheduler.
                        Observable.just("").subscribeOn(HttpRequestRegistry.getChannelCache())
                                .map(new Function<String, File>() {
                                    @Override
                                    public File apply(String s) throws Exception {

                                        try {
                                            // The copy is replaced only when the compressor
                                            // returned an existing file at a different path; a
                                            // result at the same path is left as it is.
                                            if (null != compressedFile && compressedFile.exists() && !TextUtils.equals(compressedFile.getAbsolutePath(), source.getAbsolutePath())) {
                                                source.delete();
                                                FileUtils.copyFile(compressedFile, source, null);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return source;
                                    }
                                })
                                .observeOn(HttpRequestRegistry.getPlaylistCache())
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(final File file) throws Exception {
                                        XLog.i("luban 压缩 suc path:" + file.getAbsolutePath());
                                        RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(file.getAbsolutePath()));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        XLog.i("luban 压缩 fail path:" + source.getAbsolutePath() + ",, " + throwable);
                                        // A failure in the replacement step still posts a success
                                        // event for the uncompressed copy.
                                        RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(source.getAbsolutePath()));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.i("luban 压缩 e " + e + ", path:" + source.getAbsolutePath());
                        // Compressor errors post no event; the path is only recorded in
                        // renamedPaths.
                        renamedPaths.put(source.getAbsolutePath(), path);
                    }
                }).launch();

    }


    /**
     * Example: with totalSize 200 and copiedSize going from 40 to 50, progress moves from 20 to 25
     * and an update is posted. An update is also posted once more than 8,388,608 bytes have been
     * copied since the last one, even if the percentage has not changed. A totalSize of 0 reports
     * 100.
     */
    private void onBytesCopied(File source, int bytes) {
        copiedSize += bytes;
        lastProgress = progress;
        if (totalSize != 0) {
            progress = (int) (100 * copiedSize / totalSize);
        } else {
            progress = 100;
        }

        if (lastProgress < progress || copiedSize - lastNotifiedSize > 1024 * 8192) {
            lastNotifiedSize = copiedSize;
            if (listener != null) {
                listener.postUpdateCopy(source.getName(), totalSize, copiedSize, progress);
            }
        }
    }
}
