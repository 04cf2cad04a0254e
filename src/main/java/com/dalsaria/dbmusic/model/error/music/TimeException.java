/*
 * Error with code 1017 whose message asks the user to correct the device's clock.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TimeException extends RxCompatException {

    public TimeException() {
        super(1017, "请您校正您设备的系统时间");
    }
}
