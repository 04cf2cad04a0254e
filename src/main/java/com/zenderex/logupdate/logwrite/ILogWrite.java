package com.zenderex.logupdate.logwrite;

import com.zenderex.logupdate.logload.ILogLoad;

/**
 * What a write strategy calls back into: upload a finished log file.
 */
public interface ILogWrite {

    void upload(String path, ILogLoad load);

    void uploadFinish();
}
