/*
 * Error passed no numeric code, built from either the caller's message or a fixed default text
 * about recording permission.
 */
package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class NoPermissionException extends RxCompatException {
    public NoPermissionException(String message) {
        super(message);
    }

    public NoPermissionException() {
        super("没有录音权限");
    }
}
