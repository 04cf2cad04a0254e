/*
 * Error raised with one fixed message and no numeric code; its constructor takes no arguments.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class InitializationErrors extends RxCompatException {
    public InitializationErrors() {
        super("初始化失败");
    }
}
