package com.zenderex.jumpbridge.interfaces;

/**
 * The result of a channel login: a code (for example 3 when the device or channel is not
 * supported) and a message.
 */
public interface ILoginCallBack {

    void onResult(int code, String msg);
}
