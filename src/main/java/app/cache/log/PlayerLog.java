/*
 * Appends app log lines to player.log under the cache log directory, away from the caller's
 * thread. Every level method calls write, which may echo to KGLog and then enqueues a LogRecord in
 * a pooled message. LogWriteHandler formats each record as one tab-separated line, and writeText
 * appends it, reopening the file for each line. Once the file reaches 10 MB it is renamed aside.
 * When the writer is created, files older than three days, other than the current log, are
 * deleted.
 */
package app.cache.log;

import app.accompaniment.CachePaths;
import app.messaging.InstructionHandler;
import app.messaging.PooledMessage;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 自定义日志系统
 * 支持日志文件写入、过期清理等功能
 * 采用消息队列机制实现异步日志写入
 */
public class PlayerLog {
    public static final String TAG = "KGPlayerLog";

    /**
     * 记录信息级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        // Every level writes the same way, and the level itself is not recorded in the line.
        write(tag, msg);
    }

    /**
     * 记录警告级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logWarn(String tag, String msg) {
        write(tag, msg);
    }

    /**
     * 记录错误级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logError(String tag, String msg) {
        write(tag, msg);
    }

    /**
     * 记录详细级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logVerbose(String tag, String msg) {
        write(tag, msg);
    }

    /**
     * 记录调试级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logTrace(String tag, String msg) {
        write(tag, msg);
    }

    /**
     * 记录异常级别日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param tr  异常对象
     */
    public static void logException(String tag, String msg, Throwable tr) {
        // The stack trace of tr follows a newline, so the entry spans several lines in the file.
        write(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    /**
     * 记录堆栈信息
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logStack(String tag, String msg) {
        // A new exception records the current call stack without being thrown, so the log shows
        // where logStack was called from.
        logInfo(tag, msg + "\n" + Log.getStackTraceString(new RuntimeException("KGLog_StackTrace")));
    }

    /**
     * 统一日志写入方法
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void write(String tag, String msg) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG + "-" + tag, msg);
        }
        // Enqueueing returns at once; the text reaches the file later, through the handler.
        LogWriterHolder.getInstance().enqueue(tag, msg);
    }

    /**
     * 单例持有者，使用静态内部类实现线程安全的单例模式
     */
    public static class LogWriterHolder {
        /**
         * Created by JVM class initialization when LogWriterHolder is first used, so the first
         * getInstance call also starts the expired-file cleanup.
         */
        public static final LogWriter INSTANCE = new LogWriter();

        public static LogWriter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 日志写入器，负责将日志消息写入文件
     */
    public static class LogWriter {

        // 单个日志文件最大大小（10MB）
        public static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
        public static final String FILE_NAME = "player.log";
        public static final String LOG_DIR = CachePaths.logDir + "/player/";
        public static final String LOG_FILE_PATH = LOG_DIR + FILE_NAME;
        /**
         * Three days in milliseconds: 259,200,000.
         */
        public static final long EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(3);
        /**
         * LOG_DIR  的getter方法
         */
        public static String getLogDir() {
            return LOG_DIR;
        }
        /**
         * EXPIRE_MILLIS 的getter方法
         */
        public static long getExpireMillis() {
            return EXPIRE_MILLIS;
        }
        /**
         * LOG_FILE_PATH  的getter方法
         */
        public static String getLogFilePath() {
            return LOG_FILE_PATH;
        }
        /**
         * Volatile so that writeText sees a writer that openWriter or closeWriter set or cleared
         * under lock.
         */
        public volatile BufferedWriter writer;
        public final LogWriteHandler writeHandler = new LogWriteHandler();
        /**
         * The formatter and the Date are reused for every record; handleInstruction sets the Date
         * to each record's time before formatting.
         */
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS");
        public final Date date = new Date();
        public final Object lock = new Object();

        public LogWriter() {
            deleteExpiredFiles();
        }

        /**
         * 删除过期的日志文件
         */
        public void deleteExpiredFiles() {
            KGThreadPool.getInstance().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // listFiles returns null when the directory is missing or unreadable,
                            // and cleanup then stops.
                            File[] files = new File(getLogDir()).listFiles();
                            if (files == null) {
                                return;
                            }

                            for (File file : files) {
                                if (file != null) {
                                    // The active player.log is skipped by comparing absolute
                                    // paths; other files are aged by last-modified time, so one
                                    // modified four days ago is deleted and one from two days ago
                                    // is kept.
                                    if (!getLogFilePath().equals(file.getAbsolutePath())) {
                                        long lastModified = file.lastModified();
                                        if (System.currentTimeMillis() - lastModified > getExpireMillis()) {
                                            boolean succeed = file.delete();
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "delete expire file \"" + file.getAbsolutePath() + "\" " + succeed);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            );

        }

        /**
         * 将日志消息加入处理队列
         *
         * @param tag 标签
         * @param msg 日志内容
         */
        public void enqueue(String tag, String msg) {
            // The LogRecord is built here, so its time, pid and thread ID are the caller's, not
            // the handler's.
            PooledMessage pooledMessage = PooledMessage.obtainFromPool();
            pooledMessage.obj = new LogRecord(tag, msg);
            writeHandler.sendInstruction(pooledMessage);
        }

        /**
         * 写入文本内容到日志文件
         *
         * @param text 要写入的文本
         */
        public void writeText(String text) {
            // Null or empty text is ignored before any file is opened.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (writer == null) {
                openWriter();
            }

            BufferedWriter bw = writer;

            // openWriter leaves writer null when the file cannot be opened, and the line is then
            // dropped.
            if (bw == null) {
                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "writeText bw null, ignore text: " + text);
                }
                return;
            }

            // A write failure is ignored, and the writer is still closed below.
            try {
                bw.write(text);
                bw.flush();
            } catch (IOException e) {
            }

            // Closing after each line keeps no file handle open between messages and lets rotation
            // rename the file; the next line reopens it.
            closeWriter();
            rotateIfTooLarge();
        }

        /**
         * 如果日志文件过大则进行轮转
         */
        public void rotateIfTooLarge() {
            long fileSize = FileUtil.getFileSize(LOG_FILE_PATH);
            // At 10,485,760 bytes or more the file gets a unique name from FileUtil, and the next
            // write creates a new player.log.
            if (fileSize >= MAX_FILE_SIZE) {
                closeWriter();
                String fileName = LOG_FILE_PATH;
                String newFileName = getUniqueFileName(LOG_DIR, FILE_NAME);

                FileUtil.rename(fileName, newFileName);

                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "file " + fileName + " too large(" + fileSize + "), rename to: " + newFileName);
                }
            }
        }

        /**
         * 获取唯一的文件名
         *
         * @param logDir  日志目录
         * @param logFileName 日志文件名
         * @return 唯一的文件名
         */
        public String getUniqueFileName(String logDir, String logFileName) {
            return FileUtil.getUnSameFileNameOfNum(logDir, logFileName, null);
        }

        /**
         * 打开日志写入器
         */
        public void openWriter() {
            synchronized (lock) {
                File logFileDir = new File(LOG_DIR);
                // A non-directory at the log path is deleted so that mkdirs can create the
                // directory there.
                if (!logFileDir.isDirectory()) {
                    FileUtil.deleteFile(logFileDir);
                }

                if (!logFileDir.exists()) {
                    logFileDir.mkdirs();
                }

                File logFile = new File(LOG_DIR, FILE_NAME);
                try {
                    if (writer != null) {
                        writer.close();
                    }

                    // Append mode keeps earlier lines across each reopen.
                    FileWriter fw = new FileWriter(logFile, true);
                    writer = new BufferedWriter(fw);
                } catch (IOException e) {
                    // After a failure the writer is closed and set to null, which writeText treats
                    // as having no writer.
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        writer = null;
                    }
                }
            }
        }

        /**
         * 关闭日志写入器
         */
        public void closeWriter() {
            synchronized (lock) {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }

                    writer = null;
                }
            }
        }


        /**
         * 日志写入处理器
         */
        public class LogWriteHandler extends InstructionHandler {

            public LogWriteHandler() {
                super(TAG);
            }

            @Override
            public void handleInstruction(PooledMessage pooledMessage) {
                Object obj = pooledMessage.obj;

                // Messages that carry anything other than a LogRecord are ignored.
                if (!(obj instanceof LogRecord)) {
                    return;
                }

                LogRecord logRecord = (LogRecord) obj;

                StringBuilder sb = new StringBuilder();

                date.setTime(logRecord.timeMillis);

                // format: time\tprocess\tpid\tthreadId\ttag\tmsg
                sb.append(dateFormat.format(date)).append("\t")
                        .append(logRecord.processName)
                        .append("\t")
                        .append(logRecord.pid)
                        .append("\t")
                        .append(logRecord.threadId)
                        .append("\t")
                        .append(logRecord.tag)
                        .append("\t")
                        .append(logRecord.msg).append("\n");

                writeText(sb.toString());
            }
        }

        /**
         * 日志记录类，封装日志的基本信息
         */
        public static class LogRecord {
            public long timeMillis; // 时间戳
            public String processName; // 进程名
            public int pid; // 进程ID
            public long threadId; // 线程ID
            public String tag; // 标签
            public String msg; // 消息内容

            public LogRecord(String tag, String msg) {
                this.timeMillis = System.currentTimeMillis();
                // The label is fore, support or other, depending on which KGTvApplicationManager
                // check passes first.
                this.processName = resolveProcessName();
                this.pid = android.os.Process.myPid();
                this.threadId = Thread.currentThread().getId();
                this.tag = tag;
                this.msg = msg;
            }

            /**
             * 解析进程名称
             * @return 进程名称标识（fore/support/other）
             */
            private String resolveProcessName() {

                return KGTvApplicationManager.isForeProcess() ? "fore" : (KGTvApplicationManager.isSupportProcess() ? "support" : "other");
            }
        }
    }
}
