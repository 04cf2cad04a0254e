/*
 * Gathers Rx subscriptions in one CompositeDisposable that is created only on first use, so a
 * single dispose2 call disposes every one added.
 */
package app.disposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class Disposables {

    private val disposablesLazy: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }

    private val disposables: CompositeDisposable
        get() = disposablesLazy.value

    fun add(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    fun dispose2() {
        disposables.dispose()
    }
}
