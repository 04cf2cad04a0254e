/*
 * Numeric codes and matching description strings for reporting initialization results, with
 * success as -1 and failure as 1.
 */
package com.zenderex.jumpbridge;

public final class InitCallbackCode {

    public final static int INIT_SUCCESSFUL = -1;
    public final static int INIT_SFAILED = 1;
    public final static String INIT_SUCCESSFUL_DESCRIPTION = "初始化成功";
    public final static String INIT_FAILED_DESCRIPTION = "初始化失败";
}
