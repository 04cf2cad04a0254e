/*
 * Error handler for an Rx onErrorResumeNext step: a TimeException becomes a stream that emits the
 * user given at construction, and any other error is re-emitted unchanged.
 */
package com.dalsaria.dbmusic.model.vip.ui

import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.error.music.TimeException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class TimeExceptionFallback(private val user: UserBean) : Function<Throwable, ObservableSource<out UserBean>> {
    override fun apply(throwable: Throwable): ObservableSource<out UserBean> {
        return if (throwable is TimeException) {
            Observable.just(user)
        } else Observable.error(throwable)
    }
}
