package com.dalsaria.dblog;

import android.util.Log;

import com.dalsaria.dblog.printer.AndroidPrinter;
import com.dalsaria.dblog.printer.Printer;
import com.dalsaria.dblog.printer.PrinterSet;

/**
 * 日志入口
 * <p>{@link #init(int, Printer...)} 设置输出级别和打印器；未初始化时输出到 logcat</p>
 */
public class XLog {
    /**
     * 默认标签
     */
    public static final String DEFAULT_TAG = "X-LOG";

    static volatile int logLevel = Integer.MIN_VALUE;
    static volatile Printer printer = new AndroidPrinter();

    private XLog() {
    }

    /**
     * 初始化，可重复调用，后一次覆盖前一次
     *
     * @param logLevel 最低输出级别（android.util.Log 的优先级），低于它的日志不输出
     * @param printers 打印器
     */
    public static void init(int logLevel, Printer... printers) {
        XLog.logLevel = logLevel;
        XLog.printer = printers.length == 1 ? printers[0] : new PrinterSet(printers);
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static Logger st(int depth) {
        return new Logger(DEFAULT_TAG).st(depth);
    }

    public static Logger t() {
        return new Logger(DEFAULT_TAG).t();
    }

    public static void d(Object object) {
        new Logger(DEFAULT_TAG).d(object);
    }

    public static void d(String msg) {
        new Logger(DEFAULT_TAG).d(msg);
    }

    public static void d(String format, Object... args) {
        new Logger(DEFAULT_TAG).d(format, args);
    }

    public static void i(Object object) {
        new Logger(DEFAULT_TAG).i(object);
    }

    public static void i(String msg) {
        new Logger(DEFAULT_TAG).i(msg);
    }

    public static void i(String format, Object... args) {
        new Logger(DEFAULT_TAG).i(format, args);
    }

    public static void w(Object object) {
        new Logger(DEFAULT_TAG).w(object);
    }

    public static void w(String msg) {
        new Logger(DEFAULT_TAG).w(msg);
    }

    public static void w(String format, Object... args) {
        new Logger(DEFAULT_TAG).w(format, args);
    }

    public static void e(Object object) {
        new Logger(DEFAULT_TAG).e(object);
    }

    public static void e(String msg) {
        new Logger(DEFAULT_TAG).e(msg);
    }

    public static void e(String format, Object... args) {
        new Logger(DEFAULT_TAG).e(format, args);
    }

    public static void e(String msg, Throwable tr) {
        new Logger(DEFAULT_TAG).e(msg, tr);
    }

    /**
     * 带 % 占位符时按 String.format 格式化；否则把各参数依次接在后面（调用处常写成 (TAG, msg)）
     */
    static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        if (format != null && format.indexOf('%') >= 0) {
            try {
                return String.format(format, args);
            } catch (RuntimeException ignored) {
                // A bad pattern falls through to the plain join below.
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(objectToString(arg));
        }
        return sb.toString();
    }

    static String objectToString(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        return String.valueOf(object);
    }
}
