package com.dalsaria.dblog;

import android.util.Log;

import com.dalsaria.dblog.printer.Printer;

/**
 * 一次日志输出的配置（标签、线程信息、调用栈深度），由 {@link XLog#tag(String)}、{@link XLog#st(int)}、
 * {@link XLog#t()} 创建，配置后调用 d/i/w/e 输出
 */
public class Logger {
    private String tag;
    private boolean withThread;
    private int stackTraceDepth;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * 设置标签
     */
    public Logger tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 输出调用栈，最多 depth 行；0 不输出
     */
    public Logger st(int depth) {
        this.stackTraceDepth = depth;
        return this;
    }

    /**
     * 输出当前线程名
     */
    public Logger t() {
        this.withThread = true;
        return this;
    }

    public void d(Object object) {
        println(Log.DEBUG, XLog.objectToString(object));
    }

    public void d(String msg) {
        println(Log.DEBUG, msg);
    }

    public void d(String format, Object... args) {
        println(Log.DEBUG, XLog.format(format, args));
    }

    public void i(Object object) {
        println(Log.INFO, XLog.objectToString(object));
    }

    public void i(String msg) {
        println(Log.INFO, msg);
    }

    public void i(String format, Object... args) {
        println(Log.INFO, XLog.format(format, args));
    }

    public void w(Object object) {
        println(Log.WARN, XLog.objectToString(object));
    }

    public void w(String msg) {
        println(Log.WARN, msg);
    }

    public void w(String format, Object... args) {
        println(Log.WARN, XLog.format(format, args));
    }

    public void e(Object object) {
        println(Log.ERROR, XLog.objectToString(object));
    }

    public void e(String msg) {
        println(Log.ERROR, msg);
    }

    public void e(String format, Object... args) {
        println(Log.ERROR, XLog.format(format, args));
    }

    public void e(String msg, Throwable tr) {
        println(Log.ERROR, msg + '\n' + Log.getStackTraceString(tr));
    }

    void println(int logLevel, String msg) {
        Printer printer = XLog.printer;
        // Below the level set by init nothing is built or printed.
        if (logLevel < XLog.logLevel || printer == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (withThread) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (stackTraceDepth > 0) {
            appendStackTrace(sb, stackTraceDepth);
        }
        sb.append(msg);
        printer.println(logLevel, tag, sb.toString());
    }

    private static void appendStackTrace(StringBuilder sb, int depth) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        int printed = 0;
        for (StackTraceElement element : elements) {
            // Frames of the logger itself are skipped, so the first line is the caller.
            String className = element.getClassName();
            if (className.equals(Logger.class.getName()) || className.equals(XLog.class.getName())) {
                continue;
            }
            sb.append("\tat ").append(element).append('\n');
            if (++printed >= depth) {
                break;
            }
        }
    }
}
