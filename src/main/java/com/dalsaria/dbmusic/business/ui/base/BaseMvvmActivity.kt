/*
 * Base Activity that inflates a ViewBinding and sets its root directly as content. It then calls
 * initData, initView, setListener and loadData in that order; it has no page-state handling.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalsaria.dbmusic.business.ui.BaseActivity

abstract class BaseMvvmActivity<V : ViewBinding> : BaseActivity() {

    var mBinding: V? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =getGetViewBinding()
        // getGetViewBinding returns a non-null V, so this !! cannot fail; mBinding is null only
        // before onCreate.
        setContentView(mBinding!!.root)
        initData(intent)
        initView()
        setListener()
        loadData()
    }

    /**
     * 绑定ViewBinding
     */
    abstract fun getGetViewBinding():V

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
}
