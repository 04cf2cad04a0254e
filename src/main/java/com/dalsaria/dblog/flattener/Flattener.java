package com.dalsaria.dblog.flattener;

/**
 * 把一条日志的级别、标签和内容拼成一行文本
 */
public interface Flattener {

    CharSequence flatten(int logLevel, String tag, String message);
}
