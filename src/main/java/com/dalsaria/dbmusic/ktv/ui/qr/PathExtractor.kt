/*
 * Turns a KTV order QR response into a one-item stream of its path, or an error stream when the
 * path is missing, for use in flatMap.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// ktv加载二维码
class PathExtractor : Function<KtvH5OrderQRCodeResponse, ObservableSource<out String>> {

    override fun apply(it: KtvH5OrderQRCodeResponse): ObservableSource<out String> {
        val data = it.data
        // Covers both null data and a null or empty path, so the later assertion on data cannot
        // throw.
        return if (data?.path.isNullOrEmpty()) {
            Observable.error(RxCompatException("路径为空"))
        } else Observable.just(data!!.path)
    }

    companion object {
        val instance = PathExtractor()
    }
}
