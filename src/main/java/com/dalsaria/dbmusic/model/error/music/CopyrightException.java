/*
 * Error whose code and message both come from the caller; it stores nothing else.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class CopyrightException extends RxCompatException {
    public CopyrightException(int code,String msg) {
        super(code,msg);
    }
}
