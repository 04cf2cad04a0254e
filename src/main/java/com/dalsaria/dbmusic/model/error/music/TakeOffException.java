/*
 * Error with code 1300 and the caller's message. It also has an isShowTakeOffByCopyright flag that
 * defaults to true.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TakeOffException extends RxCompatException {

    public boolean isShowTakeOffByCopyright = true;

    public boolean isShowTakeOffByCopyright() {
        return isShowTakeOffByCopyright;
    }

    public TakeOffException(String msg) {
        super(1300, msg);
    }

    /**
     * This two-argument constructor is the only constructor path that can set the flag to false.
     */
    public TakeOffException(String msg,boolean showTakeOffByCopyright) {
        super(1300, msg);
        isShowTakeOffByCopyright = showTakeOffByCopyright;
    }
}
