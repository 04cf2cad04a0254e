/*
 * Declares the callbacks a menu view receives: a full list of menu bar items, or one updated item.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm

interface KtvViewer : MenuPlayViewContract.IView {
    fun onRequestData(menBarVms: List<MenBarVm>)

    fun onRequestUpdateData(menBarVm: MenBarVm)
}
