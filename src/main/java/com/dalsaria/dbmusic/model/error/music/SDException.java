/*
 * Error carrying only a fixed message and no numeric code.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class SDException extends RxCompatException {
    public SDException() {
        super("空间不足");
    }
}
