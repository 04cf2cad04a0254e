/*
 * Error with a fixed message about the recording channel, plus an optional accId that callers
 * attach after construction. The accId stays null until setAccId is called.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class RecordException extends RxCompatException {
    public String accId;
    public RecordException() {
        super("录音通道异常，请打开录音权限或关闭其他录音软件！");
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
