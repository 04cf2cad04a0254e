/*
 * Logs the QR content string, then renders it as a square Bitmap; the Function type allows a null
 * result.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.graphics.Bitmap
import com.dalsaria.dblog.XLog
import io.reactivex.functions.Function
import app.ui.util.QrCodeGenerator
import app.ui.anim.ResourceUtils

class QrBitmapMapper : Function<String, Bitmap?> {

    override fun apply(it: String): Bitmap? {
        XLog.i("requestKtvH5WanOrderQRCode 请求到二维码：$it")
        // Width and height use the same pixel offset, so the code is square.
        return QrCodeGenerator.createQrCode(
                it,
                ResourceUtils.getDimensionPixelOffset(300),
                ResourceUtils.getDimensionPixelOffset(300)
        )
    }

    companion object {
        val instance = QrBitmapMapper()
    }
}
