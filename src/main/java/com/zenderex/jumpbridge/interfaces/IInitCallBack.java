package com.zenderex.jumpbridge.interfaces;

/**
 * The result of a channel init: a code (for example 3 when the device or channel is not
 * supported) and a message.
 */
public interface IInitCallBack {

    void onResult(int code, String msg);
}
