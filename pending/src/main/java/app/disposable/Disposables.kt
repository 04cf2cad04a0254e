package app.disposable

import x.a.r0.b
import x.a.r0.c

open class Disposables {

    /**
     * The b is created on first add or dispose2; lazy is synchronized by default.
     */
    private val disposablesLazy: Lazy<b> = lazy { b() }

    private val disposables: b
        get() = disposablesLazy.value

    fun add(disposable: c): Boolean {
        return disposables.a(disposable)
    }

    fun dispose2() {
        disposables.dispose()
    }
}
