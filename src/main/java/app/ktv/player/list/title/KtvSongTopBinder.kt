/*
 * Binds a song row whose buttons add the song to the order list and move it to the top; each bind
 * also hands the row the position-query function given at construction. No recycler view is passed
 * to the superclass, so getRecyclerView() returns null here, which both actions used ignore.
 */
package app.ktv.player.list.title

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

/** 列表项按钮：添加 / 置顶 */
class KtvSongTopBinder(
    private val mInquirePosition: () -> Int
) : KtvSongItemBinder() {

    override fun setupButtons(views: KtvListItemView, position: Int) {
        views.setFirstButton("添加", R.drawable.icon_ktv_player_add_nor, R.drawable.icon_ktv_player_add_foc)
        views.firstButtonClick = {
            KtvSongItemBinder.ADD_TO_ORDER_ACTION(getRecyclerView(), adapter, position)
        }
        views.setSecondButton("置顶", R.drawable.icon_ktv_move_top_nor, R.drawable.icon_ktv_move_top_foc)
        views.secondButtonClick = {
            KtvSongItemBinder.MOVE_TOP_ACTION(getRecyclerView(), adapter, position)
        }
        views.mInquirePosition = mInquirePosition
    }

    override fun bindItem(holder: CommonViewHolder, item: KtvSongBean) {
        super.bindItem(holder, item)
        getPosition(holder)
    }
}
