/*
 * Lists the app's directory locations as relative paths, each paired with a user-scope flag;
 * callers resolve dir against a base directory themselves.
 */
package com.dalsaria.dbmusic.model.file;

import java.io.File;

/**
 * FileStructure 枚举了应用内所有的目录路径，如下
 */
public enum FileStructure {
    ROOT("root" + File.separator, true),

    /** 个人自定义 wx_path, usb_path, fast_file */
    CUSTOM("dbmusic/custom" + File.separator, true),

    /**
     * LOG, LOGCAT and LOGCAT_DATATRANSHUB have no trailing separator while most other entries do,
     * so code appending a file name must add one for these three.
     */
    LOG("dbmusic/log", true),

    LOGCAT("dbmusic/logcat", true),

    LOGCAT_DATATRANSHUB("dbmusic/datatranshub", true),

    FAST_FILE("dbmusic/custom/fast_file" + File.separator, true),

    /** 用于存储快传临时数据用 */
    FAST_FILE_TEMP("dbmusic/fast_file_temp" + File.separator, true),

    WX_FILE("dbmusic/custom/wx_file" + File.separator, true),

    USB_FILE("dbmusic/custom/usb_file" + File.separator, true),

    /** ktv录音数据目录 */
    KTV_RECORD("dbmusic/record/", true),

    SCENERY("scenery" + File.separator, true),

    // 存放music audio文件目录
    MEDIA("media" + File.separator, true),

    // 存放music视频mv目录
    VIDEO("video" + File.separator, true),

    DEFAULT_VIDEO("defaultVideo" + File.separator, true);

    // FileStructure 存储的是相对路径
    public String dir;

    /**
     * Every constant here passes true; the enum itself never reads the flag.
     */
    public boolean isUserScope;

    FileStructure(String dir, boolean isUserScope) {
        this.dir = dir;
        this.isUserScope = isUserScope;
    }
}
