package com.dalsaria.dblog.printer;

/**
 * 日志打印器，把一条已格式化的日志输出到某处
 */
public interface Printer {

    /**
     * @param logLevel 日志级别，取值同 android.util.Log 的优先级
     * @param tag      日志标签
     * @param msg      日志内容
     */
    void println(int logLevel, String tag, String msg);
}
