package com.dalsaria.dblog.printer.file.naming;

/**
 * 日志文件名生成策略
 */
public interface FileNameGenerator {

    /**
     * @return 文件名是否会随级别或时间变化
     */
    boolean isFileNameChangeable();

    /**
     * @param logLevel  日志级别
     * @param timestamp 日志时间，毫秒
     * @return 日志文件名
     */
    String generateFileName(int logLevel, long timestamp);
}
