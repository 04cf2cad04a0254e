/*
 * Sets up logging in two layers: message output through XLog and KGLog, and a
 * collection-and-upload pipeline configured through LogConfiguration. createLogCollectorTask first
 * uploads collected logs if the stored collect-logs flag is on, and then configures collection.
 * The collect-state callback writes that flag back to storage. AppLogCollectStrategy rebuilds the
 * output setup whenever collection starts or stops, turning debug-level output on while collecting
 * and off afterwards. The upload, collect and write steps all use the LOGCAT directory from the
 * app database.
 */
package app.helper;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dblog.printer.AndroidPrinter;
import com.dalsaria.dblog.printer.Printer;
import com.dalsaria.dbmusic.common.alpha.Project;
import com.dalsaria.dbmusic.common.alpha.Task;
import app.logcollect.LogCollectStrategy;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.LogConfiguration;
import com.zenderex.logupdate.LogLoader;
import com.zenderex.logupdate.logload.ALiYunLogLoadStrategy;
import com.zenderex.logupdate.logwrite.DatatranshubLogWriteStrategy;

import java.io.File;

import app.core.AppCore;
import app.ui.anim.FontManager;
import app.log.LogCollectorBuilder;
import com.blankj.utilcode.util.Utils;

/**
 * 日志系统初始化和管理。
 * 负责日志收集、日志上传策略配置和日志输出。
 *
 * @see LogCollectorBuilder 日志收集构建器
 * @see LogLoader 日志写入
 * @see XLog 日志输出
 */
public final class LogSetup {

    /**
     * 启动日志系统。
     * <p>检查日志收集开关，若开启则启动日志收集</p>
     */
    public static void startLogging() {
        // Only delegates, and the stored collect-logs flag decides whether anything happens.
        uploadLogIfEnabled();
    }

    /**
     * 初始化日志收集器。
     * <p>配置阿里云日志服务、日志收集策略等</p>
     */
    public static void setupLogCollector() {
        // The write strategy below looks up the same LOGCAT directory again, so collection and
        // writing point at one folder.
        File logDir = AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        LogConfiguration.create()
                .setAppkey("YOUR_LOG_APP_KEY")
                .setAppSecret("YOUR_LOG_APP_SECRET")
                .setLogCollectStrategy(new AppLogCollectStrategy(Utils.getApp(), logDir.getAbsolutePath()))
                .setLogLoadStrategy(ALiYunLogLoadStrategy.Builder.create()
                        .setProjectSimpleName(Utils.getApp().getPackageName())
                        .builder(Utils.getApp()))
                .setLogWriteStrategy(new DatatranshubLogWriteStrategy(AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT).getAbsolutePath()))
                .init(Utils.getApp())
                .setBoldFaceType(FontManager.getMediumFontAlias(Utils.getApp()))
                .setCollectStateCallBack(logOpenState -> {
                    // Keeps the stored flag in step with the collection state the library reports,
                    // and uploadLogIfEnabled reads this flag.
                    AppCore.getInstance().getStorage().setOpenCollectLogs(logOpenState);
                });
    }

    /**
     * 日志收集策略实现。
     * <p>在日志收集开始和结束时重新初始化日志输出</p>
     */
    public static class AppLogCollectStrategy extends LogCollectStrategy {
        public AppLogCollectStrategy(Application application, String logPath) {
            super(application, logPath);
        }

        @Override
        public void start() {
            super.start();
            // super.start() runs first, and then output is re-initialized with debug on: XLog's
            // threshold drops to Integer.MIN_VALUE and ALog.isOutLog becomes true.
            runLogTask(true);
        }

        @Override
        public void stop() {
            super.stop();
            // Re-initializes output with debug off, so XLog filters at level 5 and ALog.isOutLog
            // becomes false.
            runLogTask(false);
        }
    }

    /**
     * 若启用则启动日志收集。
     */
    public static void uploadLogIfEnabled() {
        // When the flag is false, the method returns without touching the log directory or
        // uploading anything.
        if (AppCore.getInstance().getStorage().isOpenCollectLogs()) {
            File logDir = AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
            LogCollectorBuilder.with(Utils.getApp())
                    .setLogDir(logDir)
                    .setDebug(false)
                    .upload();
        }
    }

    /**
     * 创建日志收集任务。
     * <p>依次启动日志系统并初始化日志收集器</p>
     *
     * @return Task任务
     */
    public static Task createLogCollectorTask() {
        return new Task("initlogbyLogCollectors") {
            @Override
            public void run() {
                // The upload check runs before setupLogCollector, so it sees the flag as it was
                // stored before the new collect-state callback is registered.
                startLogging();
                setupLogCollector();
            }
        };
    }

    /**
     * 创建日志任务。
     * <p>用于初始化XLog和KGLog的日志输出</p>
     *
     * @param isDebug 是否调试模式
     * @return Task任务
     */
    public static Task createLogTask(final boolean isDebug) {
        Task task = new Task("initlog") {
            @Override
            public void run() {
                // In debug mode Integer.MIN_VALUE lets every priority through, and otherwise 5 is
                // the threshold. Each message that passes goes both to LogLoader.write and to
                // AndroidPrinter.
                XLog.init(isDebug ? Integer.MIN_VALUE : 5, new Printer[]{
                        new Printer() {
                            @Override
                            public void println(int priority, String tag, String msg) {
                                // Exceptions from LogLoader.write are swallowed so they do not
                                // reach code that logs through XLog.
                                try {
                                    LogLoader.write(msg);
                                } catch (Exception ignored) {
                                }
                            }
                        },
                        new AndroidPrinter()
                });
                KGLog.setDebug(isDebug);
                KGLog.setSelfLog(new KGLog.SelfLog() {
                    @Override
                    public void log(final int level, final String tag, final String msg) {
                        // Every KGLog message is written to LogLoader in a combined form; for
                        // example, level 3, tag T and message M become "priority=3:tag=T:msg=M".
                        // Only messages with a non-empty tag and message are also echoed to
                        // logcat, always at error level whatever their original level.
                        LogLoader.write("priority=" + level + ":tag=" + tag + ":msg=" + msg);
                        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                            Log.e(tag, msg);
                        }
                    }
                });
            }
        };
        // ALog.isOutLog is set here, when the task is created, not later when it runs.
        task.setExecutePriority(35);
        ALog.isOutLog = isDebug;
        return task;
    }

    /**
     * 运行日志任务。
     *
     * @param isDebug 是否调试模式
     */
    public static void runLogTask(boolean isDebug) {
        // Wraps the task in a single-task Project and runs it right away. ALog.isOutLog has
        // already been updated by the time createLogTask returns.
        Task task = createLogTask(isDebug);
        new Project.Builder()
                .add(task)
                .create()
                .run();
    }
}
