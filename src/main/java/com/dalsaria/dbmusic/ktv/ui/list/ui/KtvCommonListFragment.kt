/*
 * Builds the general-purpose KTV song list by giving the shared list fragment a KtvSongTopBinder.
 * newInstance packs the list type and id into the fragment arguments.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import app.ktv.player.list.title.KtvSongItemBinder
import app.ktv.player.list.title.KtvSongTopBinder

/**
 * 通用列表
 */
class KtvCommonListFragment : KtvBaseListFragment() {

    override fun createKtvListViewBinder(): KtvSongItemBinder {
        return KtvSongTopBinder(NoIndexProvider)
    }

    /**
     * Stateless provider handed to KtvSongTopBinder; it returns -1 on every call.
     */
    private object NoIndexProvider : () -> Int {
        override fun invoke(): Int {
            return -1
        }
    }

    companion object {
        fun newInstance(type: Int, id: String): KtvCommonListFragment {
            return KtvCommonListFragment().apply {
                arguments = Bundle().apply {
                    // The type and id are stored under the activity's own EXTRA_TYPE and EXTRA_ID
                    // keys.
                    putInt(KtvListActivity.EXTRA_TYPE, type)
                    putString(KtvListActivity.EXTRA_ID, id)
                }
                rvRequestFocusAfterFirstPage = true
            }
        }
    }
}
