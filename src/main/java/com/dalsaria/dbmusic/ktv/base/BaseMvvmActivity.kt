/*
 * Creates the activity's view binding, sets its root as the content view, then calls initData,
 * initView, setListener and loadData in that order. It has no page-state handling.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalsaria.dbmusic.business.ui.BaseActivity

abstract class BaseMvvmActivity<V : ViewBinding> : BaseActivity() {

    /**
     * Null until onCreate assigns it, so the hooks can rely on it being set.
     */
    var mBinding: V?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = this.getGetViewBinding()
        setContentView(mBinding!!.root)
        initData(intent)
        initView()
        setListener()
        loadData()
    }

    abstract fun getGetViewBinding(): V

    open fun initData(intent: Intent) {}

    open fun loadData() {}

    open fun reLoad() {}

    open fun initView() {}

    open fun setListener() {}
}
