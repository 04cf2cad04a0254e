package com.dalsaria.update.util;

/**
 * 更新所需的配置（Provider、权限）检查不通过
 */
public class UpdateCheckException extends Exception {

    public UpdateCheckException(String message) {
        super(message);
    }
}
