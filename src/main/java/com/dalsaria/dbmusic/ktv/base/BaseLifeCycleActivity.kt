/*
 * Builds an activity's view binding, runs fixed setup hooks, and turns page-state updates from
 * registered view models into status layouts. register attaches one shared observer to a view
 * model's LiveData. Each state value selects a handler, and the handler shows the matching layout
 * through a LoadService that is created lazily. A retry binder is attached to the empty and error
 * layouts only. With the default null LoadService, every handler does nothing.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import ui.arch.ext.core.entity.general.bean.PageState2
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.BusinessBaseActivity
import com.zenderex.gamma.core.LoadService

abstract class BaseLifeCycleActivity<V : ViewBinding> : BusinessBaseActivity() {

    /**
     * Built on the first register call. Null states and state values outside 1 to 5 are ignored.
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
     * loadService() runs once, on first access, and its result is cached for the activity's life,
     * even when it is null. LiveData only delivers to a started owner, so a first access from the
     * observer comes after onCreate has set mBinding.
     */
    private val loadServiceDelegate = lazy { loadService() }
    val loadService: LoadService<*>? by loadServiceDelegate

    /**
     * Assigned first thing in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = this.getGetViewBinding()
        // The view returned by loadLayoutView, which need not be the binding root, becomes the
        // content view. It is set before any of the hooks below run.
        val rootView = loadLayoutView(mBinding.root)
        setContentView(rootView)
        initData(intent)
        initView()
        setListener()
        loadData()
    }

    abstract fun getGetViewBinding(): V

    /**
     * The default null makes every page-state handler a no-op. An override is called only once,
     * through the lazy loadService property.
     */
    open fun loadService(): LoadService<*>? {
        return null
    }

    open fun loadData() {}

    open fun reLoad() {}

    open fun initView() {}

    open fun setListener() {}

    open fun initData(intent: Intent) {}

    /**
     * The default returns the binding root unchanged. An override may return a wrapping view, and
     * that view is then passed to setContentView.
     */
    open fun loadLayoutView(view: View): View {
        return view
    }


    override fun onRequestLoading() {
        try {
            // If showCallback throws IllegalArgumentException, the current layout stays as it is.
            loadService?.showCallback(LayoutLoading::class.java)
        } catch (e: IllegalArgumentException) {
        }
    }


    override fun onRequestPageEmpty() {
        try {
            // If showCallback throws, setCallBack is skipped. Any exception from either call is
            // swallowed.
            loadService?.showCallback(LayoutEmpty::class.java)
            loadService?.setCallBack(LayoutEmpty::class.java, errorRetryBinder)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * code is not used, so the same layout appears for every error code. Only
     * IllegalArgumentException is caught here, unlike the empty case.
     */
    override fun onRequestPageError(code: Int) {
        try {
            loadService?.showCallback(LayoutError::class.java)
            loadService?.setCallBack(LayoutError::class.java, errorRetryBinder)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onRequestPageNetError() {
        try {
            // No retry binder is set on the network-error layout.
            loadService?.showCallback(LayoutNetError::class.java)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onRequestPageSuccess() {
        // This call is not wrapped in try, so an exception from showSuccess propagates out of the
        // observer.
        loadService?.showSuccess()
    }

    fun register(base: BaseViewModel) {
        // The activity is the lifecycle owner, so LiveData drops the observer on destroy. Several
        // view models share one observer, and registering the same one twice is ignored.
        base.getLiveData().observe(this, pageStateObserver)
    }

    /**
     * This one instance serves both the empty and the error layouts of this activity.
     */
    private val errorRetryBinder = ActivityRetryButtonBinder()

}
