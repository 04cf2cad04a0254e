/*
 * Reports QR load errors, code display, and the final login outcome.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import androidx.annotation.Keep;

@Keep
public interface LoginCallback {
    void loadError(int code, String msg);

    void onQRCodeDisplay();

    void loginResult(int code, String msg);
}
