package app.media.convert;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.MediaMerge;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static front of the record merger: joins recorded pieces into one file, converts a recording
 * into the single-track upload file, and reports progress to PlayerEventListener listeners
 * (UltimateKtvLocalPlayer) or MediaMerge listeners (RecordPlayer). Written from its callers.
 * Files are joined by copying their bytes in order on a worker thread; events reach the
 * PlayerEventListener listeners on the main thread, so a listener added right after
 * mergeFiles still gets onPrepared. Mixing, trimming and the one-key fix need the native engine's
 * decoder, which this build does not have: they report code -1.
 */
public class MediaMergeEngine {
    public static final String TAG = "MediaMergeEngine";

    /** Completion code of a join or copy that worked. */
    public static final int CODE_OK = 0;
    /** Completion code of a failed join, or of work that needs the native decoder. */
    public static final int CODE_FAILED = -1;

    private static final int BUFFER_SIZE = 64 * 1024;

    private static final List<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Size in bytes of the recording being converted; progress counts in the same unit. */
    private static volatile long totalDuration;
    private static volatile long progress;
    private static volatile boolean cancelled;
    private static volatile Thread worker;

    private static volatile int playVolume = 100;
    private static volatile int recordVolume = 100;

    public static void addListener(PlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    public static long getTotalDuration() {
        return totalDuration;
    }

    public static long getProgress() {
        return progress;
    }

    public static void setPlayVolume(int volume) {
        playVolume = volume;
    }

    public static void setRecordVolume(int volume) {
        recordVolume = volume;
    }

    public static int getPlayVolume() {
        return playVolume;
    }

    public static int getRecordVolume() {
        return recordVolume;
    }

    /**
     * Converts the recording at source into the one-track file at target. Listeners get
     * onPrepared when the work starts, then onMergeComplete, or onMergeError(what, extra) when the
     * source is missing or a copy fails; cancel() stops the work without an event.
     */
    public static void mergeFiles(final String source, final String target) {
        stopWorker();
        final File in = new File(source == null ? "" : source);
        totalDuration = in.length();
        progress = 0;
        cancelled = false;
        startWorker(new Runnable() {
            @Override
            public void run() {
                if (!in.isFile() || target == null) {
                    postError(CODE_FAILED, 0);
                    return;
                }
                postPrepared();
                File out = new File(target);
                try {
                    copy(in, out, false);
                } catch (IOException e) {
                    KGLog.e(TAG, "mergeFiles: " + e);
                    out.delete();
                    postError(CODE_FAILED, 1);
                    return;
                }
                if (cancelled) {
                    out.delete();
                    return;
                }
                postComplete();
            }
        });
    }

    /** Stops the conversion; the partial target file is deleted and the listeners dropped. */
    public static void cancel() {
        stopWorker();
        listeners.clear();
    }

    public static void stop() {
        stopWorker();
    }

    public static void release() {
        stopWorker();
        listeners.clear();
        totalDuration = 0;
        progress = 0;
    }

    /** Joins the segments into outputPath before returning. */
    public static void merge(String outputPath, List<FileSegment> fileSegments) {
        joinSegments(outputPath, fileSegments);
    }

    public static void mergeSegments(final String output, List<FileSegment> fileSegments,
                                     final MediaMerge.MergeSegmentListener listener) {
        final List<FileSegment> segments = new ArrayList<>(fileSegments);
        startWorker(new Runnable() {
            @Override
            public void run() {
                int code = joinSegments(output, segments);
                if (listener != null) {
                    if (code == CODE_OK) {
                        listener.onUpdate(null, 100);
                    }
                    listener.onCompletion(null, code);
                }
            }
        });
    }

    /** The extra string is kept by the native merger in the output's tag; a plain join has none. */
    public static void mergeSegments(String output, List<FileSegment> fileSegments, String extra,
                                     MediaMerge.MergeSegmentListener listener) {
        mergeSegments(output, fileSegments, listener);
    }

    public static void extractVoiceFile(final String source, final String target,
                                        final MediaMerge.MergeSegmentListener listener) {
        startWorker(new Runnable() {
            @Override
            public void run() {
                int code = CODE_OK;
                try {
                    copy(new File(source), new File(target), false);
                    if (cancelled) {
                        code = CODE_FAILED;
                    }
                } catch (IOException e) {
                    KGLog.e(TAG, "extractVoiceFile: " + e);
                    code = CODE_FAILED;
                }
                if (listener != null) {
                    if (code == CODE_OK) {
                        listener.onUpdate(null, 100);
                    }
                    listener.onCompletion(null, code);
                }
            }
        });
    }

    public static void mixTracks(String path1, String path2, String path3, String path4, String path5,
                                 String path6, float[] levels, long timeMs, int type,
                                 MediaMerge.MergeSegmentListener listener) {
        KGLog.w(TAG, "mixTracks needs the native decoder");
        if (listener != null) {
            listener.onCompletion(null, CODE_FAILED);
        }
    }

    public static void onekeyMerge(OnekeyMergeInfoPublic mergeInfo, MediaMerge.MergeSegmentListener listener) {
        KGLog.w(TAG, "onekeyMerge needs the native decoder");
        if (listener != null) {
            listener.onCompletion(null, CODE_FAILED);
        }
    }

    public static void trim(String path1, String path2, String path3, String path4, String path5,
                            String path6, String path7, String path8, int type, long timeMs,
                            MediaMerge.TrimListener listener) {
        KGLog.w(TAG, "trim needs the native decoder");
        if (listener != null) {
            listener.onError(CODE_FAILED);
        }
    }

    public static void trimSecondary(String path1, String path2, String path3, String path4, String path5,
                                     String path6, String path7, String path8, int type, long timeMs,
                                     MediaMerge.TrimListener listener) {
        KGLog.w(TAG, "trimSecondary needs the native decoder");
        if (listener != null) {
            listener.onError(CODE_FAILED);
        }
    }

    /** Writes the segment files one after another into output; CODE_OK when all were joined. */
    private static int joinSegments(String output, List<FileSegment> fileSegments) {
        if (output == null || fileSegments == null || fileSegments.isEmpty()) {
            return CODE_FAILED;
        }
        File out = new File(output);
        boolean append = false;
        try {
            for (FileSegment segment : fileSegments) {
                if (segment == null || segment.path == null) {
                    continue;
                }
                copy(new File(segment.path), out, append);
                if (cancelled) {
                    out.delete();
                    return CODE_FAILED;
                }
                append = true;
            }
        } catch (IOException e) {
            KGLog.e(TAG, "merge: " + e);
            out.delete();
            return CODE_FAILED;
        }
        return append ? CODE_OK : CODE_FAILED;
    }

    private static void copy(File in, File out, boolean append) throws IOException {
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = new FileInputStream(in);
        try {
            OutputStream os = new FileOutputStream(out, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while (!cancelled && (n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    progress += n;
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    private static synchronized void startWorker(Runnable work) {
        Thread thread = new Thread(work, TAG);
        worker = thread;
        thread.start();
    }

    private static synchronized void stopWorker() {
        cancelled = true;
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        cancelled = false;
    }

    private static void postPrepared() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerEventListener listener : listeners) {
                    listener.onPrepared();
                }
            }
        });
    }

    private static void postComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerEventListener listener : listeners) {
                    listener.onMergeComplete();
                }
            }
        });
    }

    private static void postError(final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerEventListener listener : listeners) {
                    listener.onMergeError(what, extra);
                }
            }
        });
    }
}
