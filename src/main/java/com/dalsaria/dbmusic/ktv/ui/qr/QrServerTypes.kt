package com.dalsaria.dbmusic.ktv.ui.qr

import androidx.annotation.IntDef

/**
 * Server types passed to [QRActivity] through its "type" extra.
 */
class QrServerTypes {


    /**
     * Lint checks annotated ints against these two values. SOURCE retention means there is no
     * runtime check.
     */
    @IntDef(QrServerTypes.TYPE_WAN, QrServerTypes.TYPE_NET)
    @Retention(AnnotationRetention.SOURCE)
    annotation class QrServerType


    companion object {
        const val TYPE_WAN = 1

        const val TYPE_NET = 2
    }
}
