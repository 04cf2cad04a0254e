package com.dalsaria.dblog.printer.file.clean;

import java.io.File;

/**
 * 日志文件清除策略
 */
public interface CleanStrategy {

    /**
     * @param file 日志文件
     * @return 是否应当删除该文件
     */
    boolean shouldClean(File file);
}
