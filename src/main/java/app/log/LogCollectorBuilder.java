package app.log;

import android.content.Context;
import android.util.Log;

import com.zenderex.logupdate.LogLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

import logkit.collect.core.LogCallback;

/**
 * Collects the app's logcat output on a background thread: each line goes to the callback, to a
 * file (logDir/logName.log) when file output is on, and to the console when console output is on.
 * upload() hands the collected files to {@link LogLoader}. create() makes a collector of its own;
 * with() and init() return the app-wide one.
 */
public class LogCollectorBuilder {

    private static final String TAG = "LogCollector";
    private static volatile LogCollectorBuilder shared;

    private final Context context;
    private String logName = "logcat";
    private File logDir;
    private boolean consoleOutput = true;
    private boolean fileOutput = true;
    private boolean uploadEnabled = true;
    private boolean debug;
    private LogCallback callback;

    private volatile boolean running;
    private Process process;
    private Thread reader;

    private LogCollectorBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LogCollectorBuilder create(Context context) {
        return new LogCollectorBuilder(context);
    }

    public static LogCollectorBuilder with(Context context) {
        if (shared == null) {
            synchronized (LogCollectorBuilder.class) {
                if (shared == null) {
                    shared = new LogCollectorBuilder(context);
                }
            }
        }
        return shared;
    }

    public static LogCollectorBuilder init(Context context) {
        return with(context);
    }

    public LogCollectorBuilder setLogName(String logName) {
        this.logName = logName;
        return this;
    }

    public LogCollectorBuilder setLogDir(File logDir) {
        this.logDir = logDir;
        return this;
    }

    public LogCollectorBuilder setConsoleOutput(boolean consoleOutput) {
        this.consoleOutput = consoleOutput;
        return this;
    }

    public LogCollectorBuilder setFileOutput(boolean fileOutput) {
        this.fileOutput = fileOutput;
        return this;
    }

    public LogCollectorBuilder setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
        return this;
    }

    public LogCollectorBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public LogCollectorBuilder setCallback(LogCallback callback) {
        this.callback = callback;
        return this;
    }

    public File getLogFile() {
        File dir = logDir != null ? logDir : new File(context.getCacheDir(), "logcat");
        String name = new File(logName).getName();
        return new File(dir, name.endsWith(".log") ? name : name + ".log");
    }

    /** Starts reading logcat; a second call while running does nothing. */
    public synchronized LogCollectorBuilder start() {
        if (running) {
            return this;
        }
        running = true;
        reader = new Thread(this::collect, TAG);
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    public synchronized void stop() {
        running = false;
        if (process != null) {
            process.destroy();
            process = null;
        }
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops collecting and uploads the collected files through the log loader. */
    public void upload() {
        stop();
        if (!uploadEnabled) {
            return;
        }
        try {
            LogLoader.getInstance().push();
        } catch (RuntimeException e) {
            Log.w(TAG, "log upload not possible: " + e);
        }
    }

    private void collect() {
        Writer writer = null;
        Process p = null;
        try {
            synchronized (this) {
                p = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                process = p;
            }
            if (fileOutput) {
                File file = getLogFile();
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    Log.w(TAG, "cannot create " + dir);
                }
                writer = new FileWriter(file, true);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while (running && (line = in.readLine()) != null) {
                if (callback != null) {
                    callback.onCollect(line);
                }
                if (writer != null) {
                    writer.write(line);
                    writer.write('\n');
                    writer.flush();
                }
                if (consoleOutput && debug) {
                    System.out.println(line);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "log collection ended: " + e);
        } finally {
            synchronized (this) {
                if (reader == Thread.currentThread()) {
                    running = false;
                    reader = null;
                }
                if (process == p) {
                    process = null;
                }
            }
            if (p != null) {
                p.destroy();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
