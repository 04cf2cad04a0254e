/*
 * Groups RxJava disposables in one composite that is created lazily on first use, so one dispose
 * call cancels every subscription added so far.
 */
package app.disposable2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DisposableHolder {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    fun add(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }

}
