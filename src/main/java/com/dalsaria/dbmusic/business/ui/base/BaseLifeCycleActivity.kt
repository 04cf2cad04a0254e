/*
 * Base Activity that builds its content from a ViewBinding and switches page-state layouts from
 * view-model updates. onCreate creates the binding and lets subclasses wrap its root. It then sets
 * the result as content and runs initData, initView, setListener and loadData in that order. A
 * view model passed to register drives one observer that maps numeric states onto the onRequest
 * hooks, which show callbacks on the lazily created loadService.
 */
package com.dalsaria.dbmusic.business.ui.base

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
import com.zenderex.gamma.core.LoadService

/**
 * 基于生命周期的（MVVM）Activity
 */
abstract class BaseLifeCycleActivity<V : ViewBinding> : BusinessBaseActivity() {
    /**
     * Built on first access by calling loadService(); with the default null, every page-state hook
     * does nothing.
     */
    val loadService: LoadService<*>? by lazy { loadService() }
    lateinit var mBinding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = getGetViewBinding()
        // The binding must exist first because the content view is built around its root;
        // subclasses may return a different view here.
        val layoutView = loadLayoutView(this.mBinding.root)
        setContentView(layoutView)
        initData(intent)
        initView()
        setListener()
        loadData()
    }

    /**
     * 绑定ViewBinding
     */
    abstract fun getGetViewBinding():V

    open fun loadService(): LoadService<*>? = null

    /**
     * 子布局类加载布局
     */
    open fun loadLayoutView(view: View): View {
        return view
    }

    /**
     * 数据加载、解析，初始化
     */
    open fun initData(intent: Intent) {}

    /**
     * view初始化
     */
    open fun initView() {}

    /**
     * 加载数据
     */
    open fun loadData() {}

    /**
     * 重新加载
     */
    open fun reLoad() {}

    /**
     * 绑定监听
     */
    open fun setListener() {}

    /**
     * Only IllegalArgumentException from showCallback is swallowed here and in the error hook; the
     * empty and net-error hooks swallow any Exception.
     */
    override fun onRequestLoading() {
        try {
            loadService?.showCallback(LayoutLoading::class.java)
        }catch (e: IllegalArgumentException){
        }
    }

    override fun onRequestPageEmpty() {
        try {
            loadService?.showCallback(LayoutEmpty::class.java)
            // The handler is registered for LayoutEmpty only after that layout is shown.
            loadService?.setCallBack(LayoutEmpty::class.java, sTransport)
        }catch (e: Exception){
        }
    }

    override fun onRequestPageError(code: Int) {
        try {
            loadService?.showCallback(LayoutError::class.java)
            loadService?.setCallBack(LayoutError::class.java, sTransport)
        } catch (e: IllegalArgumentException ){
        }
    }

    override fun onRequestPageNetError() {
        try {
            loadService?.showCallback(LayoutNetError::class.java)
        }catch (e: Exception){
        }
    }

    override fun onRequestPageSuccess() {
        loadService?.showSuccess()
    }


    private val sTransport = ActivityErrorRetryHandler()

    /**
     * Observes with this activity as lifecycle owner, so updates stop once it is destroyed;
     * several view models can share the one lazy observer.
     */
    fun register(base: BaseViewModel) {
        base.getLiveData().observe(this, mPageSateObsever)
    }

    private val mPageSateObsever: Observer<PageState2> by lazy {
        object : Observer<PageState2> {
            override fun onChanged(pageState: PageState2?) {
                if (pageState != null) {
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
