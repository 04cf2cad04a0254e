package com.zenderex.logupdate.logwrite;

import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.logload.ILogLoad;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Appends log lines to a file in the log directory. {@link #push()} closes that file and sends
 * every file of the directory for upload; a file uploaded is deleted, a file that failed is kept
 * for {@link #tryAgainNow()}.
 */
public class DatatranshubLogWriteStrategy implements ILogWriteStrategy {

    private static final String FILE_PREFIX = "log_";
    private static final String FILE_SUFFIX = ".txt";

    public final String logDir;

    private ILogWrite logWrite;

    private BufferedWriter writer;

    private final List<String> failedPaths = new ArrayList<>();

    public DatatranshubLogWriteStrategy(String logDir) {
        this.logDir = logDir;
    }

    @Override
    public void init(ILogWrite logWrite) {
        this.logWrite = logWrite;
    }

    @Override
    public synchronized void start() {
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            ALog.i("DatatranshubLogWriteStrategy: cannot create " + logDir);
        }
    }

    @Override
    public synchronized void write(String content) {
        try {
            if (writer == null) {
                start();
                String name = FILE_PREFIX + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + FILE_SUFFIX;
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(logDir, name), true), StandardCharsets.UTF_8));
            }
            writer.write(content == null ? "null" : content);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            ALog.i("DatatranshubLogWriteStrategy: write failed: " + e);
            closeWriter();
        }
    }

    @Override
    public void push() {
        List<String> paths = new ArrayList<>();
        synchronized (this) {
            closeWriter();
            File[] files = new File(logDir).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.length() > 0) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
            failedPaths.clear();
        }
        upload(paths);
    }

    @Override
    public void tryAgainNow() {
        List<String> paths;
        synchronized (this) {
            paths = new ArrayList<>(failedPaths);
            failedPaths.clear();
        }
        upload(paths);
    }

    private void upload(List<String> paths) {
        if (logWrite == null) {
            ALog.i("DatatranshubLogWriteStrategy: not initialised");
            return;
        }
        for (String path : paths) {
            logWrite.upload(path, new ILogLoad() {
                @Override
                public void onSuccess(String uploaded) {
                    if (!new File(uploaded).delete()) {
                        ALog.i("DatatranshubLogWriteStrategy: cannot delete " + uploaded);
                    }
                }

                @Override
                public void onFail(String failed) {
                    synchronized (DatatranshubLogWriteStrategy.this) {
                        failedPaths.add(failed);
                    }
                }
            });
        }
    }

    @Override
    public synchronized void release() {
        closeWriter();
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
