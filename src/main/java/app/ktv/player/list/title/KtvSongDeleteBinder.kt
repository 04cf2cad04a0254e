/*
 * Binds a song row whose two buttons add the song to the order list and delete it from this list;
 * the list view given here is passed on to the delete action so it can move focus back to the
 * selected row after the removal.
 */
package app.ktv.player.list.title

import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView

/** 列表项按钮：添加 / 删除 */
class KtvSongDeleteBinder(
    val listView: DBVerticalRecyclerView? = null
) : KtvSongItemBinder(listView) {

    override fun setupButtons(view: KtvListItemView, position: Int) {
        view.setFirstButton("添加", R.drawable.icon_ktv_player_add_nor, R.drawable.icon_ktv_player_add_foc)
        view.firstButtonClick = {
            KtvSongItemBinder.ADD_TO_ORDER_ACTION(listView, adapter, position)
        }
        view.setSecondButton("删除", R.drawable.icon_ktv_delete_nor, R.drawable.icon_ktv_delete_foc)
        view.secondButtonClick = {
            KtvSongItemBinder.DELETE_ACTION(listView, adapter, position)
        }
    }
}
