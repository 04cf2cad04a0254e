/*
 * Routes page-state updates from registered view models to status layouts for a fragment, through
 * a LoadService that each subclass must supply. The observer and the LoadService are both created
 * lazily and kept for the fragment's life. Exceptions from LoadService calls are not caught. The
 * empty and error layouts each get their own shared retry binder.
 */
package com.dalsaria.dbmusic.ktv.base

import androidx.lifecycle.Observer
import ui.arch.ext.core.entity.general.bean.PageState2
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.zenderex.gamma.core.LoadService

abstract class BaseLifeCycleFragment : BaseFragment() {

    /**
     * Built on the first register call. Null states and values outside 1 to 5 are dropped.
     */
    private val pageStateObserverDelegate = lazy {
        Observer<PageState2> { pageState ->
            if (pageState != null) {
                // 页面状态：1 加载中、2 出错、3 成功、4 空、5 网络错误
                when (pageState.state) {
                    1 -> onRequestLoading()
                    2 -> onRequestPageError(pageState.code)
                    3 -> onRequestPageSuccess()
                    4 -> onRequestPageEmpty()
                    5 -> onRequestPageNetError()
                }
            }
        }

    }
    private val pageStateObserver: Observer<PageState2> by pageStateObserverDelegate

    /**
     * loadService() is called once, on first access, and then cached. A view recreated after
     * onDestroyView still gets that first instance.
     */
    private val loadServiceDelegate = lazy { loadService() }
    val loadService: LoadService<*>? by loadServiceDelegate


    override fun onRequestLoading() {
        loadService?.showCallback(LayoutLoading::class.java)
    }


    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutEmpty::class.java)
        loadService?.setCallBack(LayoutEmpty::class.java, EmptyPageRetryBinder)
    }

    /**
     * The error code is ignored, so the same layout appears for every code.
     */
    override fun onRequestPageError(code: Int) {
        loadService?.showCallback(LayoutError::class.java)
        loadService?.setCallBack(LayoutError::class.java, ErrorPageRetryBinder)
    }

    override fun onRequestPageNetError() {
        loadService?.showCallback(LayoutNetError::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService?.showSuccess()
    }

    abstract fun loadService(): LoadService<*>

    fun register(base: BaseViewModel) {
        // The owner is the fragment itself, not its view lifecycle, so the observation lasts until
        // the fragment is destroyed.
        base.getLiveData().observe(this, pageStateObserver)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
