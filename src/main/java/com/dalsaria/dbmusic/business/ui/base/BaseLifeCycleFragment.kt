/*
 * Base Fragment that turns view-model page states into loadService layouts. Subclasses must
 * implement loadService(), which runs lazily on first use of the loadService property. register
 * attaches one observer that maps numeric states to the onRequest hooks. Unlike the activity
 * version, these hooks catch nothing, so exceptions from showCallback or setCallBack propagate.
 */
package com.dalsaria.dbmusic.business.ui.base

import androidx.lifecycle.Observer
import ui.arch.ext.core.entity.general.bean.PageState2
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.zenderex.gamma.core.LoadService

/**
 * 基于生命周期的（MVVM）Fragment
 */
abstract class BaseLifeCycleFragment  : BaseFragment() {


    /**
     * Created once from loadService(), whose result is non-null even though the property type
     * allows null.
     */
    val loadService: LoadService<*>? by lazy { loadService() }

    /**
     * 子Fragment 如果要使用loadService 需手动调用此方法重写并构建出一个默认的回调
     */
    abstract fun loadService(): LoadService<*>


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onRequestLoading() {
        loadService?.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutEmpty::class.java)
        // Registers the single shared FragmentEmptyRetryHandler object, so every fragment reuses
        // the same instance.
        loadService?.setCallBack(LayoutEmpty::class.java, FragmentEmptyRetryHandler)
    }

    override fun onRequestPageError(code: Int) {
        loadService?.showCallback(LayoutError::class.java)
        loadService?.setCallBack(LayoutError::class.java, FragmentErrorRetryHandler)
    }

    override fun onRequestPageNetError() {
        loadService?.showCallback(LayoutNetError::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService?.showSuccess()
    }


    fun register(base: BaseViewModel) {
        // Uses the fragment itself, not its view lifecycle, as owner, so observation lasts until
        // the fragment is destroyed.
        base.getLiveData().observe(this, mPageSateObsever)
    }

    private val mPageSateObsever: Observer<PageState2> by lazy {
        object : Observer<PageState2> {
            override fun onChanged(pageState: PageState2?) {
                if (pageState!=null) {
                    // 1 加载中, 2 出错, 3 成功, 4 空, 5 网络错误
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
    }
}
