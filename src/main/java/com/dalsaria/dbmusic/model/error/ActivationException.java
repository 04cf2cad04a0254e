/*
 * Signals an error with code 200004, carrying either the caller's message or a fixed default one.
 */
package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class ActivationException extends RxCompatException {
    public ActivationException(String msg) {
        super(200004, msg);
    }

    public ActivationException() {
        super(200004, "设备未激活");
    }
}
