/*
 * Error carrying only a fixed message and no numeric code; it stores nothing else.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class NotSupportKtvException extends RxCompatException {
    public NotSupportKtvException() {
        super("该歌曲不支持K歌");
    }
}
