/*
 * A FrameLayout that hosts one fragment. loadFragment passes the activity's support fragment
 * manager, a fixed tag and this view, as a ContextProvider2, to FragmentSwitcher.replaceFragment.
 * createFragment and context() then supply the fragment and this view's id.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchRecommendFragment
import app.ui.anim.FragmentSwitcher

class OrderedListBusinessMainView : FrameLayout, FragmentSwitcher.ContextProvider2 {
    constructor(context: Context) : super(context) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
        setListener()
    }

    /**
     * Nothing in this class assigns it; because it is lateinit, reading it before something sets
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var mKtvSearchRecommendFragment: KtvSearchRecommendFragment
    fun loadFragment(fragmentActivity: FragmentActivity) {
        val fragmentManager: FragmentManager = fragmentActivity.supportFragmentManager
        FragmentSwitcher.replaceFragment(fragmentManager, "OrderedListBusinessMainView", this)
    }

    override fun selectFragment(baseFragment: Fragment?) {

    }

    /**
     * The tag is ignored, and each call builds a fresh KtvSearchRecommendFragment.
     */
    override fun createFragment(tag: String): BaseFragment {
        return KtvSearchRecommendFragment.newInstance()
    }

    /**
     * Returns this view's id, not a Context, as the value this provider gives FragmentSwitcher.
     */
    override fun context(): Int {
        return id
    }

    private fun initView(context: Context?) {

    }

    private fun setListener() {

    }
}
