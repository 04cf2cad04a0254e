/*
 * One menu group, Serializable: a type code, a title and its ordered operation entries.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import com.dalsaria.dbmusic.base.ktv.KtvMenuTypeOperate
import java.io.Serializable

data class KtvPlayMenuBean(
    @KtvMenuTypeOperate
    var type: Int,
    var title: String,
    var data: List<KtvPlayMenuOperateBean>
) : Serializable
