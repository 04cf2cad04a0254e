/*
 * Supplies the MV page of the home screen: it fixes page id 13 and its title, installs an
 * MVPresenter, shares one RecyclerView pool through mRecyclerViewVm, and passes requested items to
 * choiceRecyclerView. BaseMainFragment calls these hooks, and newInstance builds the fragment.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem

import utils.android.extension.core.helper.ResHelper

class MVHomeFragment : BaseMainFragment() {

    /**
     * 13 is also the menuType that LeftMenuItemViews2 maps to the MV icon set.
     */
    override fun getFragmentId() = 13

    override fun getFragmentTitle(): String {
        return ResHelper.getString(R.string.mv)
    }

    override fun initPresenter() {
        mPresenter = MVPresenter(this)
    }

    override fun initViewState() {
        super.initViewState()
        //先初始化ViewModel里RecycledViewPool
        if (mRecyclerViewVm.recycledViewPool == null) {
            // On the first call mRecyclerViewVm holds no pool yet, so this RecyclerView's own pool
            // becomes the shared one.
            mRecyclerViewVm.recycledViewPool = choiceRecyclerView.recycledViewPool
        } else {
            // Later calls, such as after the view is rebuilt, make the new RecyclerView reuse the
            // stored pool instead of starting an empty one.
            choiceRecyclerView.setRecycledViewPool(mRecyclerViewVm.recycledViewPool)
        }
    }

    override fun onRequestData(choiceItems: List<HomeBaseItem<*>>?) {
        // Items that arrive before an adapter is attached are dropped, not queued.
        choiceRecyclerView.adapter ?: return
        choiceRecyclerView.loadData(choiceItems)
    }


    companion object {
        @JvmStatic
        fun newInstance(): BaseMainFragment {
            val fragment = MVHomeFragment()
            val bundle = Bundle()
            // The empty Bundle still gives the fragment non-null arguments.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logged at error level so the view lifecycle shows up in logs.
        XLog.e("jdoe MVHomeFragment onDestroyView")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        XLog.e("jdoe MVHomeFragment onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }


}
