/*
 * Integer codes for activation results: success, general failure, and failure for lack of network.
 */
package com.dalsaria.dbmusic.base;

public @interface ActivationState {

    /**
     * 激活成功
     */
    int ACTIVATION_SUCCESS = 10;

    /**
     * 激活失败
     */
    int ACTIVATION_ERROR = 30;

    /**
     * 没网
     */
    int ACTIVATION_ERROR_NET = 40;

}
