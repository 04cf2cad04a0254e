/*
 * Builds a new KtvSelectListAdapter on each invocation and serves as the lazy initializer for
 * KtvRankListFragment's adapter.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvSelectListAdapter

/**
 * Creates the KtvSelectListAdapter used by KtvRankListFragment.
 */
internal object KtvSelectListAdapterCreator : () -> KtvSelectListAdapter {
    override fun invoke(): KtvSelectListAdapter {
        return KtvSelectListAdapter()
    }
}
