package com.zenderex.logupdate;

/**
 * Told when log collecting is switched on or off.
 */
public interface ICollectStateCallBack {

    void changeCollectState(boolean isOpen);
}
