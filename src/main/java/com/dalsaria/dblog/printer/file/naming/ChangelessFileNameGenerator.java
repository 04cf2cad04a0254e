/*
 * Always supplies the single file name given at construction, whatever the level or timestamp, and
 * reports that the name never changes.
 */
package com.dalsaria.dblog.printer.file.naming;

/**
 * 固定文件名生成策略源
 */
public class ChangelessFileNameGenerator implements FileNameGenerator {
    public final String fileName;

    public ChangelessFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        return fileName;
    }
}
